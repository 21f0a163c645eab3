// Stand-in for Minecraft's Tier: a tool material (mining level, durability, speed, damage bonus, repair item).
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    /**
     * Mining level: 0 wood/gold, 1 stone, 2 iron, 3 diamond, 4 netherite.
     */
    int getLevel();

    int getEnchantmentValue();

    Ingredient getRepairIngredient();
}
