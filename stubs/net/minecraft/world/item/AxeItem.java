// Stand-in for Minecraft's AxeItem: a digger for the blocks tagged mineable/axe.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Using this axe on a block always passes; Minecraft's strips logs.
 */
public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super((float) attackDamageModifier, attackSpeedModifier, tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }
}
