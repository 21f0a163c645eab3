// Stand-in for Minecraft's PotionUtils: the potion id a stack holds in its "Potion" tag.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    /**
     * Writes the potion's id into the stack's "Potion" tag (EMPTY removes it) and returns the same stack.
     */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        if (potion == Potions.EMPTY) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null) tag.m_128473_("Potion");
        } else {
            stack.getOrCreateTag().m_128359_("Potion", potion.getName());
        }
        return stack;
    }

    /**
     * The potion named by the stack's "Potion" tag, or Potions.EMPTY.
     */
    public static Potion getPotion(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("Potion")) return Potions.EMPTY;
        Potion potion = Potion.byName(tag.m_128461_("Potion"));
        return potion == null ? Potions.EMPTY : potion;
    }

    /**
     * Fresh copies of the effects of the stack's potion.
     */
    public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
        // The stack's custom effects are left out here, unlike Minecraft, which adds them.
        return getPotion(stack).getEffects();
    }
}
