// Stand-in for Minecraft's MutableComponent: literal or translatable text with its formatting and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    @Nullable
    private final String key;
    @Nullable
    private final String text;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(@Nullable String key, @Nullable String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(key, null, args == null ? new Object[0] : args.clone());
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(null, text, new Object[0]);
    }

    /** withStyle: adds a colour or style. */
    public MutableComponent m_130940_(ChatFormatting format) {
        // Appended to a list, whereas the game merges each format into one Style, where a later
        // colour replaces the earlier one.
        styles.add(format);
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        out.append(key != null ? Translations.format(key, args) : text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    /** Host: the translation key, null for a literal. */
    @Nullable
    public String getKey() {
        return key;
    }

    /** Host: the translation arguments (a copy). */
    public Object[] getArgs() {
        return args.clone();
    }

    /** Host: the formats added with withStyle, in order. */
    public List<ChatFormatting> getStyles() {
        return Collections.unmodifiableList(styles);
    }

    /** Host: the last colour added with withStyle, or null. */
    @Nullable
    public ChatFormatting getColor() {
        ChatFormatting color = null;
        for (ChatFormatting f : styles) if (f.isColor()) color = f;
        return color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MutableComponent other)) return false;
        // Formats compare as an ordered list, so RED then BOLD differs from BOLD then RED, though
        // the game's merged styles are equal.
        return Objects.equals(key, other.key) && Objects.equals(text, other.text) && Arrays.equals(args, other.args)
                && styles.equals(other.styles) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, text, Arrays.hashCode(args), styles, siblings);
    }

    @Override
    public String toString() {
        return key != null ? "translation{key='" + key + "', args=" + Arrays.toString(args) + "}" : "literal{" + text + "}";
    }
}
