// Stand-in for Minecraft's ServerPlayerGameMode: what the server does when its player breaks a block or uses an item.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Host: the player breaks the block at pos in its level. Posts BlockEvent.BreakEvent (canceled: nothing
     * happens, false). Otherwise the block becomes air; a survival player's main-hand tool takes its mining damage,
     * and when the tool is right for the block the block's drops pop out and its after-break runs. Spectators and
     * air do nothing.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (player.m_5833_() || state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;

        if (player.m_7500_()) {
            level.m_46597_(pos, Blocks.AIR.defaultBlockState());
            return true;
        }
        ItemStack tool = player.m_21205_();
        ItemStack toolBefore = tool.m_41777_();
        boolean canHarvest = ForgeHooks.isCorrectToolForDrops(state, player);
        BlockEntity blockEntity = level.m_7702_(pos);
        tool.mineBlock(level, state, pos, player);
        level.m_46597_(pos, Blocks.AIR.defaultBlockState());
        if (canHarvest) {
            for (ItemStack drop : Block.m_49874_(state, level, pos, blockEntity, player, toolBefore)) {
                Block.m_49840_(level, pos, drop);
            }
            state.m_222967_(level, pos, toolBefore, true);
        }
        return true;
    }

    /**
     * Host: the player uses the stack (held in hand) in the air: the item's use; a different stack handed back
     * goes into the hand.
     */
    public InteractionResult useItem(Level level, ItemStack stack, InteractionHand hand) {
        // This stub does not check item cooldowns, while the game passes while the item is on
        // cooldown.
        if (player.m_5833_() || stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        ItemStack after = result.getObject();
        if (after != stack && after != null) {
            player.m_21008_(hand, after.m_41619_() ? ItemStack.f_41583_ : after);
        }
        return result.getResult();
    }

    /**
     * Host: the player uses the item in the hand on the block face at pos (the item's useOn).
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_5833_() || stack.m_41619_()) return InteractionResult.PASS;
        // This stub runs only the item's useOn, while the game first lets the clicked block react.
        return stack.useOn(new UseOnContext(player.m_284548_(), player, hand, stack, pos, face));
    }
}
