// Stand-in for Minecraft's numeric NBT tags (byte 1, int 3, long 4, float 5, double 6) and the int-array
// UUID (11): one immutable value with its type id.
package net.minecraft.nbt;

record ValueTag(byte id, Object value) implements Tag {
    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    Number number() {
        return value instanceof Number n ? n : 0;
    }
}
