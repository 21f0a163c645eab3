// Stand-in for Minecraft's Block: a plain block (its properties, default state, host-set loot and experience).
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private BlockState defaultState;
    private Function<ItemStack, List<ItemStack>> loot = tool -> List.of();
    private int experience;
    private int experienceDropped;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this, Map.of());
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    /**
     * Host: the block's loot, the same stacks whatever the tool.
     */
    public Block setDrops(List<ItemStack> drops) {
        List<ItemStack> copy = List.copyOf(drops);
        return setDrops(tool -> copy);
    }

    /**
     * Host: the block's loot from the tool it is broken with.
     */
    public Block setDrops(Function<ItemStack, List<ItemStack>> loot) {
        this.loot = loot;
        return this;
    }

    /**
     * The loot for breaking the block with this tool (fresh copies).
     */
    public List<ItemStack> getDrops(BlockState state, ItemStack tool) {
        return loot.apply(tool).stream().map(ItemStack::m_41777_).toList();
    }

    /**
     * Host: the experience the block gives when a player breaks it with drops.
     */
    public Block setExperience(int experience) {
        this.experience = experience;
        return this;
    }

    /**
     * Total experience this block has given (each after-break with dropExperience adds its experience).
     */
    public int getExperienceDropped() {
        return experienceDropped;
    }

    public void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        if (dropExperience) experienceDropped += experience;
    }

    /**
     * The block's drops for breaking it with the tool (the block entity and breaker do not change them here).
     */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
        return state.getBlock().getDrops(state, tool);
    }

    /**
     * Drops the stack as an item entity at the centre of the block (server only, nothing for an empty stack).
     */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, the doTileDrops rule is not checked and the item gets no random
        // offset.
        if (level.f_46443_ || stack.m_41619_()) return;
        ItemEntity entity = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
        level.m_7967_(entity);
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
