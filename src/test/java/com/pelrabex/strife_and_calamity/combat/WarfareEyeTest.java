/*
 * Tests how warfare eyes are spawned, fed and behave, using the shared started server for the
 * first scene and a fresh world from newWorld for each of the rest. State is read back through
 * DifficultyProgress: resource points, eye entries keyed by UUID string, special targets and extra
 * data. Each eye's ResourcePoints and AttackedEntities are read from its saved tag. Chunk tickets
 * on the level's chunk source show whether an eye still holds its chunk. The static block disables
 * every difficulty ability first, so resource point totals change only through the behaviours
 * under test.
 */
package com.pelrabex.strife_and_calamity.combat;

import static com.pelrabex.strife_and_calamity.combat.Combat.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;
import com.pelrabex.strife_and_calamity.entity.custom.OminousSpawner;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareEye;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class WarfareEyeTest {
    static {
        // The mod loaded; no random unlocks spending the points these tests count.
        assertNotNull(started);
        // Copies every registered key into the static config field, so all abilities are disabled
        // for the rest of this JVM.
        Config.disabledDifficultyAbilities = Set.copyOf(ModDifficultyAbilities.DIFFICULTY_ABILITY_REGISTRY.get().getKeys());
    }

    /**
     * Builds an eye at x, y, z, loads the given ResourcePoints into it from a tag through m_7378_,
     * then adds it to the level.
     */
    private static WarfareEye eye(ServerLevel level, double x, double y, double z, int points) {
        WarfareEye eye = new WarfareEye(ModEntityTypes.WARFARE_EYE.get(), level);
        eye.m_6034_(x, y, z);
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("ResourcePoints", points);
        eye.m_7378_(tag);
        level.m_7967_(eye);
        return eye;
    }

    /**
     * Reads an eye's ResourcePoints by saving the eye through m_7380_ into a fresh tag.
     */
    private static int points(WarfareEye eye) {
        CompoundTag tag = new CompoundTag();
        eye.m_7380_(tag);
        return tag.m_128451_("ResourcePoints");
    }

    /** A player 30 blocks from the spawner listed as special target, its dimension made persistent, the points. */
    private static ServerLevel withTarget(MinecraftServer server, int points, String dim, boolean creative) {
        WarfareSpawner s = spawnerOf(server);
        ServerLevel level = server.m_129783_();
        // The creative flag goes to setGameMode, letting eyesSpawned check that a creative target
        // gets no eye.
        server.m_6846_().join("p", level, s.m_20185_() + 30, s.m_20186_(), s.m_20189_()).setGameMode(creative, false);
        DifficultyProgress progress = DifficultyProgress.get(level);
        ListTag dims = new ListTag();
        dims.add(StringTag.m_129297_(dim));
        progress.getExtraData().m_128365_("persistent_dimensions", dims);
        // The first player in the server's list becomes the special target; in a fresh world that
        // is the one just joined.
        progress.addSpecialTargetUUID(server.m_6846_().m_11314_().get(0).m_20148_().toString());
        progress.addResourcePoints(points);
        return level;
    }

    @Test
    void theSpawnerSpawnsARecordedCagedEye() {
        ServerLevel level = withTarget(started, 1000, "minecraft:overworld", false);
        started.tick(2);

        WarfareEye eye = all(level, WarfareEye.class).get(0);
        // After two ticks the eye stands within 60 of the spawner by the m_20280_ measure.
        assertTrue(eye.m_20280_(spawnerOf(started)) <= 60);
        DifficultyProgress progress = DifficultyProgress.get(level);
        // 200 points spent on the eye and 1 gained over the two ticks.
        assertEquals(1000 - 200 + 1, progress.getResourcePoints());
        DifficultyProgress.EyeEntry entry = progress.getEyeEntries().get(eye.m_20148_().toString());
        assertEquals("minecraft:overworld", entry.dimension);
        assertEquals(eye.m_20183_(), new BlockPos(entry.x, entry.y, entry.z));
        // The entry records the dimension and block position, and a ticket holds the eye's chunk.
        assertTrue(level.m_7726_().getTickets().stream().anyMatch(t -> t.pos().equals(new ChunkPos(eye.m_20183_()))));
        assertTrue(eye.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()));
    }

    /**
     * Counts the eyes a fresh world spawns in one tick while one entry, known, is already recorded
     * in dim.
     */
    private static int eyesSpawned(int points, String dim, boolean creative) {
        MinecraftServer server = newWorld();
        ServerLevel level = withTarget(server, points, dim, creative);
        DifficultyProgress.get(level).addEye("known", dim, 0, 0, 0);
        server.tick();
        return all(level, WarfareEye.class).size();
    }

    @Test
    void spawningNeedsPointsPerEyeAndATargetInAPersistentDimension() {
        // With one eye already recorded, 2000 points spawn another and 1999 do not. A persistent
        // list holding only the nether, or a creative target, spawns none even with 5000.
        assertEquals(1, eyesSpawned(2000, "minecraft:overworld", false));
        assertEquals(0, eyesSpawned(1999, "minecraft:overworld", false));
        assertEquals(0, eyesSpawned(5000, "minecraft:the_nether", false));
        assertEquals(0, eyesSpawned(5000, "minecraft:overworld", true));
    }

    @Test
    void drawsPointsNearTheSpawnerUpTo500() {
        MinecraftServer server = newWorld();
        ServerLevel level = server.m_129783_();
        WarfareSpawner s = spawnerOf(server);
        DifficultyProgress.get(level).addResourcePoints(100);
        // The near eye sits 2 blocks above the spawner, the far one 20 blocks away along x.
        WarfareEye near = eye(level, s.m_20185_(), s.m_20186_() + 2, s.m_20189_(), 498);
        WarfareEye far = eye(level, s.m_20185_() + 20, s.m_20186_(), s.m_20189_(), 0);
        server.tick(20);
        // Worked: the near eye takes 5 from the level, 498 → 503; the far one takes nothing; the
        // level ends at 100 + 1 − 5 = 96.
        assertEquals(503, points(near));
        assertEquals(0, points(far));
        assertEquals(100 + 1 - 5, DifficultyProgress.get(level).getResourcePoints());
    }

    @Test
    void crossesToTheSpecialTargetsDimension() {
        MinecraftServer server = newWorld();
        ServerLevel level = withTarget(server, 0, "minecraft:overworld", false);
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        // 49 against 50 points: only the eye holding 50 crosses, and crossing leaves it with 0.
        WarfareEye poor = eye(nether, 0, 64, 0, 49);
        WarfareEye rich = eye(nether, 8, 64, 0, 50);
        server.tick(20);

        assertFalse(poor.m_213877_());
        assertTrue(rich.m_213877_());
        // Only the poor eye's ticket stays in the nether; the crossed eye holds one in the overworld.
        assertEquals(1, nether.m_7726_().getTickets().size());
        // The crossed eye keeps its UUID, so it is found again in the overworld targeting the
        // special player, and its recorded entry now names the overworld.
        WarfareEye crossed = (WarfareEye) level.m_8791_(rich.m_20148_());
        assertTrue(crossed.isCrossedDimension());
        assertSame(server.m_6846_().m_11314_().get(0), crossed.m_5448_());
        assertEquals(0, points(crossed));
        assertEquals("minecraft:overworld", DifficultyProgress.get(level).getEyeEntries().get(rich.m_20148_().toString()).dimension);
    }

    @Test
    void trialsGazesBreedsAndSlashesASpecialTarget() {
        MinecraftServer server = newWorld();
        ServerLevel level = server.m_129783_();
        // Level brightness 10, then 0 at the zombie's own position 20 blocks away, which puts it
        // in the dark.
        level.setBrightness(10);
        WarfareEye eye = eye(level, 3000, 64, 0, 200);
        // The player stands 1.5 blocks from the eye.
        ServerPlayer player = server.m_6846_().join("p", level, 3001.5, 64, 0);
        LivingEntity inDark = add(EntityType.f_20501_, level, 3000, 64, 20);
        level.setBrightness(inDark.m_20183_(), 0);
        player.m_5706_(eye);
        server.tick();

        // After one tick one trial spawner aims at the player. The dark zombie has
        // MobEffects.f_216964_ and the burning-cage effect. Three mobs other than the eye carry
        // the cage effect and target the player.
        List<OminousSpawner> trials = all(level, OminousSpawner.class);
        assertEquals(List.of(player), trials.stream().map(OminousSpawner::getTargetEntity).toList());
        assertTrue(inDark.m_21023_(MobEffects.f_216964_) && inDark.m_21023_(ModEffects.FIRE_OF_THE_BURNING_CAGE.get()));
        List<Mob> bred = all(level, Mob.class).stream().filter(m -> m != eye && m.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get())).toList();
        assertEquals(3, bred.size());
        assertTrue(bred.stream().allMatch(m -> m.m_5448_() == player));

        // The trial spawner lasts 19 ticks in all and is gone on the 20th.
        server.tick(18);
        assertFalse(trials.get(0).m_213877_());
        server.tick();
        // The slash resolves 20 ticks after its charge: it hits the player and clears projectiles around.
        assertTrue(trials.get(0).m_213877_());
        assertTrue(level.getSounds().stream().anyMatch(x -> x.sound() == SoundEvents.f_12317_ && x.x() == eye.m_20185_()));
        // The eye ends with 200 − 1 − 3 = 196 points.
        assertEquals(200 - 1 - 3, points(eye));
    }

    @Test
    void queuesTheLastTenLandedAttackersButNoCagedBeast() {
        ServerLevel level = newWorld().m_129783_();
        WarfareEye eye = eye(level, 3000, 64, 0, 0);
        List<String> attackers = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            LivingEntity zombie = add(EntityType.f_20501_, level, 3001 + i, 64, 0);
            // Resetting invulnerableTime before each hit lets all 11 attacks land without waiting.
            eye.invulnerableTime = 0;
            assertTrue(zombie.m_7327_(eye));
            attackers.add(zombie.m_20148_().toString());
        }
        LivingEntity caged = add(EntityType.f_20501_, level, 2999, 64, 0);
        // A zombie carrying the cage effect, duration -1, fails to hit the eye and is not queued.
        caged.m_7292_(new MobEffectInstance(ModEffects.BEAST_IN_THE_CAGE.get(), -1, 0));
        eye.invulnerableTime = 0;
        assertFalse(caged.m_7327_(eye));

        CompoundTag tag = new CompoundTag();
        eye.m_7380_(tag);
        ListTag saved = tag.m_128437_("AttackedEntities", 8);
        // Of 11 attackers only the last ten are saved, the first one dropped, in attack order.
        assertEquals(attackers.subList(1, 11), IntStream.range(0, saved.size()).mapToObj(saved::m_128778_).toList());
    }

    @Test
    void richDeathGazesAndRemovalDropsEntryAndTicket() {
        MinecraftServer server = newWorld();
        ServerLevel level = server.m_129783_();
        level.setBrightness(0);
        // 151 against 150 points: only the richer eye's death gives MobEffects.f_216964_ to the
        // zombie 10 blocks away. The eyes stand 300 blocks apart, so neither reaches the other's
        // zombie.
        WarfareEye rich = eye(level, 5000, 64, 0, 151);
        WarfareEye poor = eye(level, 5300, 64, 0, 150);
        LivingEntity nearRich = add(EntityType.f_20501_, level, 5000, 64, 10);
        LivingEntity nearPoor = add(EntityType.f_20501_, level, 5300, 64, 10);
        rich.m_6074_();
        poor.m_6074_();
        assertTrue(nearRich.m_21023_(MobEffects.f_216964_));
        assertFalse(nearPoor.m_21023_(MobEffects.f_216964_));

        String id = rich.m_20148_().toString();
        // The entry outlives the death at first; after 21 ticks the eye is removed, its entry is
        // dropped and no ticket remains on its chunk.
        assertTrue(DifficultyProgress.get(level).getEyeEntries().containsKey(id));
        server.tick(21);
        assertTrue(rich.m_213877_());
        assertFalse(DifficultyProgress.get(level).getEyeEntries().containsKey(id));
        assertTrue(level.m_7726_().getTickets().stream().noneMatch(t -> t.pos().equals(new ChunkPos(rich.m_20183_()))));
    }
}
