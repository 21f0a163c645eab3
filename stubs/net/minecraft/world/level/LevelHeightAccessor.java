// Stand-in for Minecraft's LevelHeightAccessor: a level's lowest build height.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();
}
