/*
 * Tests spawn interference and the Beast in the Cage effect. They cover when a spawned monster is
 * caged (by ability tier, dimension and distance), which amplifier and target it takes, and how
 * the cage's once-a-second pulse retargets, records and converts listed mobs. They also check
 * which stat changes last only while caged and what protective layer, chaos trial and strong light
 * do. Brightness is set to 0 once before all tests, so only spots lit on purpose give strong
 * light. Config fields changed inside a test are reset before it ends, since they are static.
 */
package com.pelrabex.strife_and_calamity.beast;

import static com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities.*;
import static com.pelrabex.strife_and_calamity.beast.Beasts.*;
import static com.pelrabex.strife_and_calamity.effect.ModEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.entity.custom.OminousSpawner;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Spawn interference and the Beast in the Cage effect. */
class CagedBeastTest {
    /**
     * An instance field, read after Beasts' static start has loaded the mod.
     */
    private final MobEffect cage = BEAST_IN_THE_CAGE.get();

    @BeforeAll
    static void dark() {
        level.setBrightness(0);
    }

    private int cagedOf(int n, int dx) {
        int caged = 0;
        // Spawns n zombies dx blocks east of the spawner and returns how many came out caged;
        // callers check the result against a range because the chance is random.
        for (int i = 0; i < n; i++) if (spawn(level, spawner.m_7918_(dx, 0, 0)).m_21023_(cage)) caged++;
        return caged;
    }

    private static ServerPlayer target(String name, BlockPos at) {
        ServerPlayer player = join(name, at);
        // Unlike a plain join, the player is also listed as a special target.
        progress.addSpecialTargetUUID(player.m_20148_().toString());
        return player;
    }

    @Test
    void aMonsterSpawnedAtTheSpawnerIsCagedAndHuntsASpecialTarget() {
        unlock(SPAWN_INTERFERENCE_PROTOCOL);
        progress.clearSpecialTargetUUIDs();
        ServerPlayer player = target("steve", spawner.m_7918_(5, 0, 0));

        Zombie zombie = spawn(level, spawner);

        // Duration -1 is an endless effect; amplifier 0 follows from no amplification being
        // unlocked.
        assertEquals(-1, zombie.m_21124_(cage).m_19557_());
        assertEquals(0, zombie.m_21124_(cage).m_19564_());
        // The target is picked at spawn time, with no tick needed.
        assertSame(player, zombie.m_5448_());
    }

    @Test
    void noProtocolOrAnotherDimensionLeavesTheSpawnAlone() {
        unlock();
        // Without the protocol nothing is caged. In the Nether, the infiltration protocol alone is
        // not enough. Listing the Nether under persistent_dimensions makes it count, and dropping
        // infiltration turns it off again even with the list still there.
        assertFalse(spawn(level, spawner).m_21023_(cage));
        unlock(SPAWN_INTERFERENCE_PROTOCOL, DIMENSIONAL_INFILTRATION_PROTOCOL);
        assertFalse(spawn(server.m_129880_(Level.f_46429_), spawner).m_21023_(cage));
        ListTag persistent = new ListTag();
        persistent.add(StringTag.m_129297_("minecraft:the_nether"));
        progress.getExtraData().m_128365_("persistent_dimensions", persistent);
        assertTrue(spawn(server.m_129880_(Level.f_46429_), spawner).m_21023_(cage));
        unlock(SPAWN_INTERFERENCE_PROTOCOL);
        assertFalse(spawn(server.m_129880_(Level.f_46429_), spawner).m_21023_(cage));
    }

    @Test
    void theChanceFallsWithDistanceAndRisesWithTheTier() {
        unlock(SPAWN_INTERFERENCE_PROTOCOL);
        // A 300 radius shrinks the reach so that an offset of 903 falls outside it; it is set back
        // to 10000 at the end.
        Config.influenceRadius = 300;
        int quarter = cagedOf(400, 45); // mean axis offset 15, ratio 0.05: 0.25
        assertTrue(quarter > 70 && quarter < 130, "" + quarter);
        assertEquals(0, cagedOf(100, 903)); // past the radius
        unlock(SPAWN_INTERFERENCE_PROTOCOL, ADVANCED_SPAWN_INTERFERENCE_PROTOCOL, MALIGNANT_SPAWN_INTERFERENCE_PROTOCOL);
        // With the advanced and malignant tiers, all 400 zombies at the same offset are caged.
        assertEquals(400, cagedOf(400, 45));
        unlock(SPAWN_INTERFERENCE_PROTOCOL, PHENOMENAL_SPAWN_INTERFERENCE_PROTOCOL);
        int past = cagedOf(400, 903); // 0.01 x 8
        // 0.08 of 400 is about 32; the range 16 to 49 leaves room for chance.
        assertTrue(past > 15 && past < 50, "" + past);
        Config.influenceRadius = 10000;
    }

    @Test
    void theSpawnTakesTheHighestAmplificationAndAReachableSurvivalTarget() {
        unlock(SPAWN_INTERFERENCE_PROTOCOL, BEAST_AMPLIFICATION_II, BEAST_AMPLIFICATION_III);
        progress.clearSpecialTargetUUIDs();
        progress.addSpecialTargetUUID("not-a-uuid");
        target("creative", spawner.m_7918_(2, 0, 0)).setGameMode(true, false);
        target("above", spawner.m_7918_(0, 10, 0));
        target("far", spawner.m_7918_(101, 0, 0));
        ServerPlayer near = target("near", spawner.m_7918_(0, 9, 3));

        Zombie zombie = spawn(level, spawner);

        // With both II and III unlocked, the higher tier gives amplifier 3.
        assertEquals(3, zombie.m_21124_(cage).m_19564_());
        // The invalid UUID string, the creative player, the player 10 up and the one 101 away are
        // all passed over. The one 9 up and 3 across is chosen.
        assertSame(near, zombie.m_5448_());
    }

    @Test
    void aCagedBeastTakesTheNearestSpecialTargetOnceASecondAndRecordsIt() {
        unlock(SPAWN_INTERFERENCE_PROTOCOL);
        progress.clearSpecialTargetUUIDs();
        ServerPlayer player = join("alex", spawner.m_7918_(0, 8, 0)); // above the zombie's own sight
        Zombie zombie = spawn(level, spawner);

        // Special targets were cleared first, so it is one second of ticks that makes the player
        // the target, lists them as special and records the overworld.
        server.tick(20);

        assertSame(player, zombie.m_5448_());
        assertTrue(progress.hasSpecialTargetUUID(player.m_20148_().toString()));
        assertTrue(progress.getExtraData().m_128437_("visited_dimensions", 8).contains(StringTag.m_129297_("minecraft:overworld")));
    }

    @Test
    void aListedMobSwapsTheCageForTheBurningCage() {
        unlock();
        Zombie zombie = caged(away(1), 2);
        // extraTargets holds zombie only around the one pulse. A caged zombie of a listed type
        // loses its cage and gains a 400-tick burning cage at the same amplifier 2.
        Config.extraTargets = List.of("minecraft:zombie");
        pulse(zombie, cage);
        Config.extraTargets = List.of();

        assertFalse(zombie.m_21023_(cage));
        assertEquals(400, zombie.m_21124_(FIRE_OF_THE_BURNING_CAGE.get()).m_19557_());
        assertEquals(2, zombie.m_21124_(FIRE_OF_THE_BURNING_CAGE.get()).m_19564_());
    }

    @Test
    void specialTargetsComeBeforeExtraOnesAndOthersAreDropped() {
        unlock();
        Config.extraTargets = List.of("minecraft:creeper");
        BlockPos at = away(2);
        Zombie zombie = caged(at, 0);
        LivingEntity creeper = EntityType.f_20558_.m_20592_(level, null, null, at.m_7918_(2, 0, 0), MobSpawnType.NATURAL, false, false);
        pulse(zombie, cage);
        // The listed creeper 2 blocks away is taken as target but is not recorded as a special
        // target.
        assertSame(creeper, zombie.m_5448_());
        assertFalse(progress.hasSpecialTargetUUID(creeper.m_20148_().toString()));

        ServerPlayer player = join("far", at.m_7918_(0, 0, 15));
        zombie.m_6710_(caged(at.m_7918_(0, 0, -3), 0));
        pulse(zombie, cage);
        // The player 15 blocks away wins over the creeper 2 blocks away, and the caged zombie set
        // as target beforehand is replaced.
        assertSame(player, zombie.m_5448_());

        player.setGameMode(false, true);
        creeper.m_146870_();
        zombie.m_6710_(caged(at.m_7918_(0, 0, -3), 0));
        pulse(zombie, cage);
        // With the player's mode changed and the creeper removed, no valid target is left, so the
        // caged zombie set as target is cleared to null.
        assertNull(zombie.m_5448_());
        Config.extraTargets = List.of();
    }

    @Test
    void bodyStrengtheningSelfRecoveryAndConfigMultipliersLastAsLongAsTheCage() {
        unlock(BODY_STRENGTHENING_PROTOCOL_I, BODY_STRENGTHENING_PROTOCOL_III, BODY_SELF_RECOVERY_PROTOCOL);
        Config.healthMultiplier = 0.5;
        Config.attackMultiplier = 3.0;
        Zombie zombie = caged(away(3), 1);
        Config.healthMultiplier = 1.0;
        Config.attackMultiplier = 1.0;
        // Right after caging, only the health multiplier is in effect: 20 x 0.5 = 10.
        assertEquals(10.0F, zombie.m_21233_());
        zombie.m_21153_(5.0F);
        pulse(zombie, cage);

        // +50% per level at level 2 on the base, then x0.5 / x3 on the total; 2% of max health healed
        assertEquals(20.0F, zombie.m_21233_());
        assertEquals(18.0, zombie.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
        assertEquals(5.4F, zombie.m_21223_(), 1e-4);
        zombie.m_21195_(cage);
        // Taking off the cage returns attack to its base 3; max health reads 20, the base value.
        assertEquals(20.0F, zombie.m_21233_());
        assertEquals(3.0, zombie.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
    }

    @Test
    void protectiveLayerShieldsAndChaosTrialIISpawnsTwoOminousSpawnersAtTheTarget() {
        unlock(PROTECTIVE_LAYER_PROTOCOL, CHAOS_TRIAL_PROTOCOL_I, CHAOS_TRIAL_PROTOCOL_II);
        ServerPlayer player = join("tried", away(4).m_7918_(3, 0, 0));
        Zombie zombie = caged(away(4), 3);
        pulse(zombie, cage);
        // One pulse with the protective layer gives the amplifier-3 zombie an m_6103_ of 10.
        assertEquals(10.0F, zombie.m_6103_());

        Predicate<Entity> nearby = e -> e instanceof OminousSpawner && e.distanceTo(player) < 8;
        // Spawners do not appear on every pulse, so it pulses up to 100 times until one is within
        // 8 of the player; exactly two must then be there.
        for (int i = 0; i < 100 && level.getAllEntities().stream().noneMatch(nearby); i++) pulse(zombie, cage);
        assertEquals(2, level.getAllEntities().stream().filter(nearby).count());

        // At x -1000.5 the spawn point lies in block column -1001; the column -1000 beside it is solid.
        ServerPlayer west = server.m_6846_().join("west", level, -1000.5, 64, 0.5);
        // Five stone blocks fill y 64 to 68 in column -1000, beside the player, and both spawners
        // must still land within 8 of this player.
        for (int y = 64; y < 69; y++) level.m_46597_(new BlockPos(-1000, y, 0), Blocks.STONE.defaultBlockState());
        Zombie westZombie = caged(new BlockPos(-1003, 64, 0), 3);
        Predicate<Entity> nearWest = e -> e instanceof OminousSpawner && e.distanceTo(west) < 8;
        for (int i = 0; i < 100 && level.getAllEntities().stream().noneMatch(nearWest); i++) pulse(westZombie, cage);
        assertEquals(2, level.getAllEntities().stream().filter(nearWest).count());
    }

    @Test
    void strongLightGivesScornOrFrenziedDuskAsTheProtocolsAllow() {
        // Three spots are lit to 15, while away(8) stays dark from the setting before all tests.
        // Without protocols, light gives scorn and darkness does not. Day of frenzied scorn gives
        // dusk in place of scorn, and avoid light II leaves no scorn.
        for (int n = 5; n <= 7; n++) level.setBrightness(away(n), 15);
        unlock();
        assertTrue(pulseUntil(caged(away(5), 0), cage, DAYLIGHT_SCORN.get(), 20));
        assertFalse(pulseUntil(caged(away(8), 0), cage, DAYLIGHT_SCORN.get(), 20)); // in the dark
        unlock(DAY_OF_FRENZIED_SCORN_PROTOCOL);
        Zombie frenzied = caged(away(6), 0);
        assertTrue(pulseUntil(frenzied, cage, SUN_SWOLLEN_FRENZIED_DUSK.get(), 20) && !frenzied.m_21023_(DAYLIGHT_SCORN.get()));
        unlock(AVOID_LIGHT_PROTOCOL_II);
        assertFalse(pulseUntil(caged(away(7), 0), cage, DAYLIGHT_SCORN.get(), 20));
    }
}
