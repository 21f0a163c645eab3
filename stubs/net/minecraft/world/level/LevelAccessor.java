// Stand-in for Minecraft's LevelAccessor: a level as block reader, writer and entity getter, told of game events.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.gameevent.GameEvent;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context);
}
