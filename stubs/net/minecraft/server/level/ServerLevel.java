// Stand-in for Minecraft's ServerLevel: a server dimension with its server, saved data, chunk tickets, forced chunks and particles sent.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final Set<Long> forcedChunks = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, RandomSource.m_216335_(server.getSeed() ^ dimension.m_135782_().toString().hashCode()));
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.getRecipeManager();
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        return super.m_7967_(entity);
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        return findEntity(id);
    }

    /** The players in this level. */
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    /** Forces or releases a chunk; returns whether that changed anything. */
    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        // This stub only updates this set, while the game also loads the chunk and places or
        // releases its forced ticket.
        long key = chunkKey(chunkX, chunkZ);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    /** Host: the forced chunks, each packed as ChunkPos.asLong (see Level.chunkKey). */
    public Set<Long> getForcedChunks() {
        return new LinkedHashSet<>(forcedChunks);
    }

    public boolean isChunkForced(int chunkX, int chunkZ) {
        return forcedChunks.contains(chunkKey(chunkX, chunkZ));
    }

    public void m_8615_(long dayTime) {
        setDayTime(dayTime);
    }

    /** Records the particles; returns how many players of this level they were sent to. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        recordParticles(new ParticlesShown(type, x, y, z, count, dx, dy, dz, speed));
        // This stub counts every player in the level, while the game counts only players near
        // enough to be sent the particles.
        return players().size();
    }
}
