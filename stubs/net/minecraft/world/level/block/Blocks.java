// Stand-in for Minecraft's Blocks: a few vanilla blocks with their tool needs and loot, registered as "minecraft:<name>".
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().air()));
    /**
     * Each block's drops are given here as a fixed item list, where the game takes them from loot
     * tables.
     */
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()
            .requiresTool(BlockTags.MINEABLE_WITH_PICKAXE, 0)).setDrops(List.of(new ItemStack(Items.COBBLESTONE))));
    public static final Block COBBLESTONE = register("cobblestone", new Block(BlockBehaviour.Properties.of()
            .requiresTool(BlockTags.MINEABLE_WITH_PICKAXE, 0)).setDrops(List.of(new ItemStack(Items.COBBLESTONE))));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of()
            .tag(BlockTags.MINEABLE_WITH_SHOVEL)).setDrops(List.of(new ItemStack(Items.DIRT))));
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of()
            .tag(BlockTags.MINEABLE_WITH_AXE)).setDrops(List.of(new ItemStack(Items.OAK_LOG))));
    public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.of()
            .requiresTool(BlockTags.MINEABLE_WITH_PICKAXE, 1)).setDrops(List.of(new ItemStack(Items.RAW_IRON))));
    public static final Block GOLD_ORE = register("gold_ore", new Block(BlockBehaviour.Properties.of()
            .requiresTool(BlockTags.MINEABLE_WITH_PICKAXE, 2)).setDrops(List.of(new ItemStack(Items.RAW_GOLD))));
    /**
     * Experience is a fixed 5 here, where the game's diamond ore gives a random 3 to 7.
     */
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(BlockBehaviour.Properties.of()
            .requiresTool(BlockTags.MINEABLE_WITH_PICKAXE, 2)).setDrops(List.of(new ItemStack(Items.DIAMOND))).setExperience(5));
    public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of()
            .requiresTool(BlockTags.MINEABLE_WITH_PICKAXE, 3)).setDrops(List.of(new ItemStack(Items.OBSIDIAN))));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(BlockBehaviour.Properties.of()
            .requiresTool(BlockTags.MINEABLE_WITH_PICKAXE, 0)));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
