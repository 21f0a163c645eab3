// Stand-in for Minecraft's HoeItem: a digger for the blocks tagged mineable/hoe.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Using this hoe on a block always passes; Minecraft's tills soil.
 */
public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super((float) attackDamageModifier, attackSpeedModifier, tier, BlockTags.MINEABLE_WITH_HOE, properties);
    }
}
