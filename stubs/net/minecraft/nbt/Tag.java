// Stand-in for Minecraft's Tag: an NBT value with its type id (8 string, 9 list, 10 compound, numbers below).
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();
}
