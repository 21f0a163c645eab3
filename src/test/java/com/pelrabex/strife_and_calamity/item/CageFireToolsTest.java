/*
 * Breaks blocks as a player holding different tools and checks which items drop where each block
 * stood. This tests whether cage-fire tools swap harvested drops for their smelted forms, and
 * which breaks leave drops alone. The level and the joined player are shared static state, so
 * every break uses its own position. That keeps items dropped by earlier breaks out of later
 * results.
 */
package com.pelrabex.strife_and_calamity.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrabex.strife_and_calamity.TestHost;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class CageFireToolsTest {
    private static final ServerLevel LEVEL = TestHost.start(Dist.DEDICATED_SERVER, null).m_129783_();
    private static final ServerPlayer PLAYER = LEVEL.m_7654_().m_6846_().join("miner", LEVEL, 0, 64, 0);

    /** Breaks a fresh block at pos with the tool as the player; returns the items that dropped there. */
    private static List<ItemStack> breakWith(ItemStack tool, Block block, BlockPos pos) {
        // The tool goes into the main hand before the block is placed and broken through the
        // player's own game mode. Tool checks, drops and durability loss therefore all apply.
        PLAYER.m_21008_(InteractionHand.MAIN_HAND, tool);
        LEVEL.m_46597_(pos, block.defaultBlockState());
        PLAYER.f_8941_.destroyBlock(pos);
        assertTrue(LEVEL.m_8055_(pos).m_60795_());
        // Only item entities at exactly this block position are counted.
        return LEVEL.getAllEntities().stream().filter(e -> e instanceof ItemEntity && e.m_20183_().equals(pos))
                .map(e -> ((ItemEntity) e).getItem()).toList();
    }

    private static List<Item> items(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::m_41720_).toList();
    }

    @Test
    void survivalPickaxeSmeltsTheDrops() {
        PLAYER.setGameMode(false, false);
        // A custom block that needs a pickaxe of tier 1 or higher. It drops 3 raw iron and 2
        // diamonds and gives 4 experience.
        Block ore = new Block(BlockBehaviour.Properties.of().requiresTool(BlockTags.MINEABLE_WITH_PICKAXE, 1))
                .setDrops(List.of(new ItemStack(Items.RAW_IRON, 3), new ItemStack(Items.DIAMOND, 2))).setExperience(4);
        ItemStack pickaxe = new ItemStack(ModItem.CAGE_FIRE_PICKAXE.get());

        List<ItemStack> drops = breakWith(pickaxe, ore, new BlockPos(1, 60, 1));

        // Traced: the 3 raw iron come out as 1 iron ingot. The 2 diamonds have no smelted form and
        // stay as 2 diamonds.
        assertEquals(List.of(Items.IRON_INGOT, Items.DIAMOND), items(drops));
        assertEquals(List.of(1, 2), drops.stream().map(ItemStack::getCount).toList());
        // One break costs the pickaxe 1 durability. The block's experience stays at 4.
        assertEquals(1, pickaxe.m_41773_());
        assertEquals(4, ore.getExperienceDropped());
    }

    @Test
    void creativeOtherToolsAndUnharvestableBlocksBreakNormally() {
        PLAYER.setGameMode(true, false);
        ItemStack pickaxe = new ItemStack(ModItem.CAGE_FIRE_PICKAXE.get());
        // In creative mode nothing drops and the pickaxe takes no wear.
        assertEquals(List.of(), breakWith(pickaxe, Blocks.IRON_ORE, new BlockPos(2, 60, 2)));
        assertEquals(0, pickaxe.m_41773_());

        PLAYER.setGameMode(false, false);
        // A plain iron pickaxe leaves the ore's drop unsmelted.
        assertEquals(List.of(Items.RAW_IRON), items(breakWith(new ItemStack(Items.IRON_PICKAXE), Blocks.IRON_ORE, new BlockPos(3, 60, 3))));
        // Obsidian is not harvestable with this pickaxe, so nothing drops, but the break still
        // costs 1 durability.
        assertEquals(List.of(), breakWith(pickaxe, Blocks.OBSIDIAN, new BlockPos(4, 60, 4)));
        assertEquals(1, pickaxe.m_41773_());
        // The axe of the same tier smelts too; a block that needs no tool counts as harvestable.
        assertEquals(List.of(Items.CHARCOAL), items(breakWith(new ItemStack(ModItem.CAGE_FIRE_AXE.get()), Blocks.OAK_LOG, new BlockPos(5, 60, 5))));
        assertEquals(List.of(Items.DIRT), items(breakWith(new ItemStack(ModItem.CAGE_FIRE_SWORD.get()), Blocks.DIRT, new BlockPos(6, 60, 6))));
    }
}
