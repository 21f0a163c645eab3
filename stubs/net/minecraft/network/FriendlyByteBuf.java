// Stand-in for Minecraft's FriendlyByteBuf: a netty heap buffer (UnpooledHeapByteBuf) with var-ints and UTF strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /** Longest string readUtf accepts by default, in characters. */
    public static final int MAX_STRING_LENGTH = 32767;

    /** Host: an empty, growing heap buffer. */
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /** Host: a buffer holding a copy of the source's readable bytes (the source is not moved). */
    public FriendlyByteBuf(ByteBuf source) {
        this();
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    /** Host: writes a var-int (7 bits per byte, high bit = more). */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** Host: reads a var-int. */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeUtf: var-int byte length, then the UTF-8 bytes. */
    public FriendlyByteBuf m_130070_(String text) {
        if (text.length() > MAX_STRING_LENGTH) {
            // Minecraft throws netty's EncoderException here rather than IllegalArgumentException.
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = readVarInt();
        int maxBytes = MAX_STRING_LENGTH * 3;
        // Minecraft reports these bad lengths with netty's DecoderException, not
        // IllegalStateException.
        if (length > maxBytes) throw new IllegalStateException("String too long: " + length + " bytes, max " + maxBytes);
        if (length < 0) throw new IllegalStateException("Negative string length");
        if (length > readableBytes()) throw new IndexOutOfBoundsException("String length " + length + " past the end of the buffer");
        String text = toString(readerIndex(), length, StandardCharsets.UTF_8);
        skipBytes(length);
        if (text.length() > MAX_STRING_LENGTH) throw new IllegalStateException("String too long: " + text.length());
        return text;
    }
}
