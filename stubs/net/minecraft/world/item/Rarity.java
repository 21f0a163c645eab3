// Stand-in for Minecraft's Rarity: how rare an item is (colours its name in the game).
package net.minecraft.world.item;

/**
 * Carries no name colour here, unlike Minecraft.
 */
public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC;
}
