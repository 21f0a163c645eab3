// Stand-in for Forge's ForgeHooks: the harvest check (does the player's main-hand tool make the block drop?).
package net.minecraftforge.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class ForgeHooks {
    /**
     * True when the block needs no tool, or the player's main-hand item is a correct tool of a high enough tier.
     */
    public static boolean isCorrectToolForDrops(BlockState state, Player player) {
        if (!state.requiresCorrectToolForDrops()) return true;
        // No harvest-check event is fired here, unlike Forge.
        return player.m_21205_().isCorrectToolForDrops(state);
    }
}
