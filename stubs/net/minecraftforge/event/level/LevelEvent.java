// Stand-in for Forge's LevelEvent: events about a level; CreateSpawnPosition is fired when a new world picks its spawn.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    /** Canceled means a listener placed the spawn itself. */
    public static class CreateSpawnPosition extends LevelEvent {
        public CreateSpawnPosition(LevelAccessor level) {
            super(level);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
