// Stand-in for Minecraft's DiggerItem: a tiered tool that mines the blocks of one tag; drops need its tier level.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    private final float attackDamage;
    private final float attackSpeed;

    public DiggerItem(float attackDamageModifier, float attackSpeedModifier, Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.attackDamage = attackDamageModifier + tier.getAttackDamageBonus();
        this.attackSpeed = attackSpeedModifier;
    }

    /**
     * The mineable tag of the blocks this tool is made for.
     */
    public TagKey<Block> getBlocks() {
        return blocks;
    }

    @Override
    public float getAttackDamage() {
        return attackDamage;
    }

    public float getAttackSpeed() {
        return attackSpeed;
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return state.is(blocks) ? m_43314_().getSpeed() : 1.0F;
    }

    /**
     * Hitting an entity with a digger costs 2 durability.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(2, attacker, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    /**
     * Breaking a (non-air) block costs 1 durability.
     */
    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // Minecraft skips the durability cost only for blocks that break instantly, not by this
        // check.
        if (!state.m_60795_()) {
            stack.m_41622_(1, miner, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
        }
        return true;
    }

    /**
     * The block must be in this tool's tag, and the tier level must reach the level the block needs.
     */
    @Override
    public boolean isCorrectToolForDrops(BlockState state) {
        int level = m_43314_().getLevel();
        if (level < 3 && state.is(BlockTags.NEEDS_DIAMOND_TOOL)) return false;
        if (level < 2 && state.is(BlockTags.f_144285_)) return false;
        if (level < 1 && state.is(BlockTags.NEEDS_STONE_TOOL)) return false;
        return state.is(blocks);
    }
}
