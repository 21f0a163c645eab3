// Stand-in for Minecraft's Level: a dimension's entities, block states, light, time, rules, and the sounds, particles and game events it was asked for.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.gameevent.GameEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = dimensionKey("overworld");
    public static final ResourceKey<Level> f_46429_ = dimensionKey("the_nether");
    public static final ResourceKey<Level> f_46430_ = dimensionKey("the_end");

    public final RandomSource f_46441_;
    public final boolean f_46443_;

    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Integer> brightnessAt = new HashMap<>();
    private final Map<Long, ChunkAccess> chunks = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final List<SoundPlayed> sounds = new ArrayList<>();
    private final List<ParticlesShown> particles = new ArrayList<>();
    private final List<GameEventHeard> gameEvents = new ArrayList<>();
    private int brightness = 15;
    private long dayTime;
    private long gameTime;
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    private DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RandomSource random) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.f_46441_ = random;
    }

    private static ResourceKey<Level> dimensionKey(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", name));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public abstract RecipeManager m_7465_();

    public RegistryAccess m_9598_() {
        MinecraftServer server = m_7654_();
        return server != null ? server.getRegistryAccess() : null;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) {
            damageSources = new DamageSources();
        }
        return damageSources;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    // ---- entities ----

    /** Appends the entity to this level (unless it is already here) and tells it so. */
    public boolean m_7967_(Entity entity) {
        if (entity == null || entity.m_213877_() || entities.contains(entity)) return false;
        UUID id = entity.m_20148_();
        if (id != null && findEntity(id) != null) return false;
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    @Nullable
    protected Entity findEntity(UUID id) {
        for (Entity entity : entities) {
            if (!entity.m_213877_() && id.equals(entity.m_20148_())) return entity;
        }
        return null;
    }

    public List<Entity> getAllEntities() {
        List<Entity> live = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_()) live.add(entity);
        }
        return live;
    }

    /** Host: one game tick: ticks each live entity, drops removed ones, advances game time and day time. */
    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
        gameTime++;
        dayTime++;
    }

    // ---- blocks ----

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(posKey(pos));
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /** Sets the block state at pos (setBlockAndUpdate); setting air clears it. */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        BlockPos key = posKey(pos);
        // Only stores or clears the state: unlike Minecraft's setBlockAndUpdate, no neighbour
        // updates, place or remove callbacks or client updates happen, no block entity is created,
        // and setting air also drops any block entity.
        if (state == null || state.m_60795_()) {
            blocks.remove(key);
            blockEntities.remove(key);
        } else {
            blocks.put(key, state);
        }
        return true;
    }

    /** Host: same as m_46597_. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        return m_46597_(pos, state);
    }

    /**
     * Unlike Minecraft's destroyBlock, no break level event (particles and sound) and no
     * BLOCK_DESTROY game event is recorded, spawnAfterBreak is not called so no experience is
     * counted, and the block always becomes air even where a fluid was.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        BlockEntity blockEntity = m_7702_(pos);
        if (drop && this instanceof ServerLevel serverLevel) {
            for (ItemStack stack : Block.m_49874_(state, serverLevel, pos, blockEntity, null, ItemStack.f_41583_)) {
                Block.m_49840_(this, pos, stack);
            }
        }
        return m_46597_(pos, Blocks.AIR.defaultBlockState());
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(posKey(pos));
    }

    /** Host: puts a block entity at pos (null removes it). */
    public void setBlockEntity(BlockPos pos, @Nullable BlockEntity blockEntity) {
        if (blockEntity == null) blockEntities.remove(posKey(pos));
        else blockEntities.put(posKey(pos), blockEntity);
    }

    /** An immutable copy of pos to key the maps by. */
    private static BlockPos posKey(BlockPos pos) {
        return new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public int m_141937_() {
        return dimension.m_135782_().equals(f_46428_.m_135782_()) ? -64 : 0;
    }

    public ChunkAccess m_46865_(BlockPos pos) {
        ChunkPos chunkPos = new ChunkPos(pos);
        return chunks.computeIfAbsent(chunkPos.m_45588_(), k -> new ChunkAccess(chunkPos));
    }

    /** Host: whether m_46865_ has loaded this chunk. */
    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        return chunks.containsKey(chunkKey(chunkX, chunkZ));
    }

    /** A chunk packed as ChunkPos.toLong (m_45588_). */
    public static long chunkKey(int chunkX, int chunkZ) {
        return new ChunkPos(chunkX, chunkZ).m_45588_();
    }

    // ---- light and time ----

    public int m_46803_(BlockPos pos) {
        // Gives the host-set light level, where Minecraft works it out from sky light, block light
        // and how dark the sky is.
        Integer at = brightnessAt.get(posKey(pos));
        return at != null ? at : brightness;
    }

    /** Host: the light level everywhere (0..15) unless set for a position. */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    /** Host: the light level at one position. */
    public void setBrightness(BlockPos pos, int brightness) {
        brightnessAt.put(posKey(pos), brightness);
    }

    public long m_46468_() {
        return dayTime;
    }

    /** Host: sets the day time (ServerLevel.m_8615_ does the same). */
    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public long m_46467_() {
        return gameTime;
    }

    public BlockPos m_220360_() {
        return spawnPos;
    }

    /** Host: sets the shared spawn position. */
    public void setSpawnPos(BlockPos pos) {
        this.spawnPos = pos;
    }

    // ---- sounds, particles, game events (recorded) ----

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the call; no sound is played or sent to any player.
        sounds.add(new SoundPlayed(except, x, y, z, sound, source, volume, pitch));
    }

    /**
     * Records the particle, whereas Minecraft's Level.addParticle does nothing on the server and
     * only the client level shows particles.
     */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new ParticlesShown(type, x, y, z, 1, xSpeed, ySpeed, zSpeed, 0.0D));
    }

    protected void recordParticles(ParticlesShown shown) {
        particles.add(shown);
    }

    /**
     * Only records the event; no game event listeners are told, unlike Minecraft.
     */
    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
        gameEvents.add(new GameEventHeard(event, pos, context));
    }

    public List<SoundPlayed> getSounds() {
        return new ArrayList<>(sounds);
    }

    public List<ParticlesShown> getParticles() {
        return new ArrayList<>(particles);
    }

    public List<GameEventHeard> getGameEvents() {
        return new ArrayList<>(gameEvents);
    }

    /** Host: forgets the recorded sounds, particles and game events. */
    public void clearRecords() {
        sounds.clear();
        particles.clear();
        gameEvents.clear();
    }

    @Override
    public String toString() {
        return "Level[" + dimension.m_135782_() + "]";
    }

    public record SoundPlayed(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Particles sent (count of them, spread dx/dy/dz, speed); m_7106_ records one with its velocity as dx/dy/dz. */
    public record ParticlesShown(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    public record GameEventHeard(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }
}
