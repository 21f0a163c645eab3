// Stand-in for Minecraft's EntityDataSerializers: the serializers of the value types the mod synchs.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = value -> value;
    public static final EntityDataSerializer<Integer> f_135028_ = value -> value;
    public static final EntityDataSerializer<ItemStack> f_135033_ = value -> value == null ? ItemStack.f_41583_ : value.m_41777_();
    public static final EntityDataSerializer<Boolean> f_135035_ = value -> value;
}
