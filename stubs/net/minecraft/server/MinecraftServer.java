// Stand-in for Minecraft's MinecraftServer: holds the overworld, nether and end, the player list and the recipes; ticks them.
package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;

public class MinecraftServer {
    private final long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final RecipeManager recipeManager = new RecipeManager();
    private final RegistryAccess registryAccess = new RegistryAccess() { };
    private int tickCount;

    public MinecraftServer(long seed) {
        this.seed = seed;
        this.playerList = new PlayerList(this);
        addLevel(Level.f_46428_);
        addLevel(Level.f_46429_);
        addLevel(Level.f_46430_);
    }

    /** Host: adds a level for another dimension (or returns the one there is). */
    public ServerLevel addLevel(ResourceKey<Level> dimension) {
        ServerLevel existing = m_129880_(dimension);
        if (existing != null) return existing;
        ServerLevel level = new ServerLevel(this, dimension);
        levels.put(dimension, level);
        return level;
    }

    public long getSeed() {
        return seed;
    }

    public ServerLevel m_129783_() {
        return m_129880_(Level.f_46428_);
    }

    public Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(levels.values());
    }

    /** The level of that dimension (matched by its location), or null. */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        if (dimension == null) return null;
        // This stub matches by location only and ignores the registry, while the game looks the
        // whole key up in its map.
        for (Map.Entry<ResourceKey<Level>, ServerLevel> entry : levels.entrySet()) {
            if (entry.getKey().m_135782_().equals(dimension.m_135782_())) return entry.getValue();
        }
        return null;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess getRegistryAccess() {
        return registryAccess;
    }

    /** Host: new-world setup: the overworld spawn at (0, 64, 0), then LevelEvent.CreateSpawnPosition; returns the event. */
    public LevelEvent.CreateSpawnPosition createWorld() {
        ServerLevel overworld = m_129783_();
        overworld.setSpawnPos(new BlockPos(0, 64, 0));
        LevelEvent.CreateSpawnPosition event = new LevelEvent.CreateSpawnPosition(overworld);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** Host: one server tick: every level ticks once. */
    public void tick() {
        for (ServerLevel level : m_129785_()) {
            level.tick();
        }
        tickCount++;
    }

    /** Host: runs tick() that many times. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    public int getTickCount() {
        return tickCount;
    }

    public List<ServerLevel> getLevels() {
        return new ArrayList<>(levels.values());
    }
}
