// Stand-in for Minecraft's ShovelItem: a digger for the blocks tagged mineable/shovel.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Using this shovel on a block always passes; Minecraft's makes paths.
 */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super((float) attackDamageModifier, attackSpeedModifier, tier, BlockTags.MINEABLE_WITH_SHOVEL, properties);
    }
}
