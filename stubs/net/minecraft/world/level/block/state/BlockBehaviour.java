// Stand-in for Minecraft's BlockBehaviour: a block's plain properties (air, collision, the tool it needs, its
// tags) and the state base that answers from them.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties properties;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.properties = properties;
    }

    /**
     * A block's plain properties.
     */
    public static class Properties {
        boolean air;
        boolean hasCollision = true;
        boolean requiresCorrectToolForDrops;
        final Set<TagKey<Block>> tags = new LinkedHashSet<>();

        public static Properties of() {
            return new Properties();
        }

        /**
         * Air: no collision, isAir.
         */
        public Properties air() {
            this.air = true;
            this.hasCollision = false;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties tag(TagKey<Block> tag) {
            tags.add(tag);
            return this;
        }

        /**
         * Mined with the tool of this mineable tag, dropping only with a tool of at least this tier level
         * (0 any, 1 stone, 2 iron, 3 diamond).
         */
        public Properties requiresTool(TagKey<Block> mineableTag, int tierLevel) {
            requiresCorrectToolForDrops();
            tag(mineableTag);
            if (tierLevel >= 3) tag(BlockTags.NEEDS_DIAMOND_TOOL);
            else if (tierLevel == 2) tag(BlockTags.f_144285_);
            else if (tierLevel == 1) tag(BlockTags.NEEDS_STONE_TOOL);
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block block, Map<Property<?>, Comparable<?>> values) {
            super(block, values);
        }

        public Block getBlock() {
            return owner;
        }

        public boolean is(Block block) {
            return owner == block;
        }

        public boolean is(TagKey<Block> tag) {
            // Tags are fixed when the properties are built here; in the game block tags come from
            // data packs and can change on reload.
            return owner.properties.tags.contains(tag);
        }

        public boolean requiresCorrectToolForDrops() {
            return owner.properties.requiresCorrectToolForDrops;
        }

        /**
         * After a player broke the block (with drops): the block's after-break work (experience of ores).
         */
        public void m_222967_(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
            owner.spawnAfterBreak(asState(), level, pos, tool, dropExperience);
        }

        /**
         * Solid: a block with collision.
         */
        public boolean m_280296_() {
            return owner.properties.hasCollision;
        }

        public boolean m_280555_() {
            return owner.properties.hasCollision;
        }

        public boolean m_60795_() {
            return owner.properties.air;
        }

        private BlockState asState() {
            return (BlockState) this;
        }
    }
}
