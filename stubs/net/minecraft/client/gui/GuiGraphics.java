// Stand-in for Minecraft's GuiGraphics: records every text and texture drawn instead of painting; a text wholly
// outside the scissor area is not drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** One drawn text: x is its left edge (centered texts are already shifted), color as given. */
    public record DrawnText(String text, int x, int y, int color) {
    }

    /** One blit of a texture region. */
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                       int textureWidth, int textureHeight) {
    }

    private final List<DrawnText> texts = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    /** The scissor area (x1, y1, x2, y2), or null when none is set. */
    @Nullable
    private int[] scissor;

    /** blit */
    public void m_280163_(ResourceLocation atlas, int x, int y, float uOffset, float vOffset, int width, int height,
                          int textureWidth, int textureHeight) {
        blits.add(new Blit(atlas, x, y, uOffset, vOffset, width, height, textureWidth, textureHeight));
    }

    /** drawString(Component); returns the x after the text */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    /** drawString(String); returns the x after the text, 0 for null */
    public int m_280488_(Font font, @Nullable String text, int x, int y, int color) {
        if (text == null) return 0;
        int width = font.m_92895_(text);
        if (scissor == null || (x < scissor[2] && x + width > scissor[0] && y < scissor[3] && y + font.f_92710_ > scissor[1])) {
            texts.add(new DrawnText(text, x, y, color));
        }
        return x + width;
    }

    /** enableScissor: later drawing is clipped to the area. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        // This replaces any earlier area. Vanilla stacks areas, intersecting each with the last,
        // and disableScissor restores the outer one.
        scissor = new int[]{x1, y1, x2, y2};
    }

    /** disableScissor */
    public void m_280618_() {
        scissor = null;
    }

    /** drawCenteredString(Component) */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        m_280488_(font, s, x - font.m_92895_(s) / 2, y, color);
    }

    /** Host: every text drawn, in order. */
    public List<DrawnText> getDrawnTexts() {
        return Collections.unmodifiableList(texts);
    }

    /** Host: just the strings drawn, in order. */
    public List<String> getDrawnStrings() {
        List<String> out = new ArrayList<>();
        for (DrawnText t : texts) out.add(t.text());
        return out;
    }

    /** Host: every blit, in order. */
    public List<Blit> getBlits() {
        return Collections.unmodifiableList(blits);
    }
}
