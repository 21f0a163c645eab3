// Stand-in for Minecraft's Font: fixed metrics (line height 9, 6 pixels per character), no glyphs.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** Host: characters are 6 pixels wide. */
    public static final int CHAR_WIDTH = 6;

    /** width(String) */
    public int m_92895_(String text) {
        // Every character is 6 wide here; vanilla widths come from each glyph.
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    /** Host: width of a component's text. */
    public int width(Component text) {
        return m_92895_(text.getString());
    }
}
