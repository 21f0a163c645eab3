// Stand-in for Minecraft's GuiGraphics: records every text and texture drawn instead of painting.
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
        texts.add(new DrawnText(text, x, y, color));
        return x + font.m_92895_(text);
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
