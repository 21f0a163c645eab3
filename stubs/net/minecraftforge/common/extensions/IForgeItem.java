// Stand-in for Forge's IForgeItem: the item-side damage hooks; damage lives in the stack's "Damage" tag.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IForgeItem {
    private Item self() {
        return (Item) this;
    }

    default int getDamage(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /**
     * Stores the damage (never below 0) in the stack's tag.
     */
    default void setDamage(ItemStack stack, int damage) {
        stack.getOrCreateTag().m_128405_("Damage", Math.max(0, damage));
    }

    default int getMaxDamage(ItemStack stack) {
        return self().getMaxDamage();
    }
}
