// Stand-in for Minecraft's BlockSource: the dispenser a behaviour runs in (its level, position and state).
package net.minecraft.core;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockSource {
    BlockState m_6414_();

    ServerLevel m_7727_();

    BlockPos m_7961_();
}
