/*
 * Tests which ability unlocks DifficultyAbilityHelper allows and how they are paid for, the
 * prerequisite of each ability, and how DifficultyProgress survives a save and reload. JUnit makes
 * a new instance for each test method, so each test builds its own server and world, and progress
 * starts empty. The static block starts the host with a config that sets the special-target fade
 * time to 3 ticks, and the fade assertions count against that. The unlock helper sends a chat
 * message per announced ability, and chat() reads back the first argument of each.
 */
package com.pelrabex.strife_and_calamity.spawner;

import static com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.TestHost;
import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.ability.abilitys.DifficultyAbility;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class AbilityAndSaveTest {
    static {
        // This config string runs before any server is built, so fading entries are dropped after
        // 3 ticks.
        TestHost.start(Dist.DEDICATED_SERVER, "specialTargetFadeTime = 3\n");
    }

    MinecraftServer server = new MinecraftServer(1L);
    ServerLevel level = server.m_129783_();
    DifficultyProgress progress;

    /**
     * createWorld must run before DifficultyProgress.get, so the level has its data (and its
     * spawner) when progress is read.
     */
    AbilityAndSaveTest() {
        server.createWorld();
        progress = DifficultyProgress.get(level);
    }

    boolean unlock(RegistryObject<DifficultyAbility> ability) {
        return DifficultyAbilityHelper.unlockAbility(level, ability.getId());
    }

    List<Object> chat() {
        // Each logged message is cast to MutableComponent. Its first argument is the announced
        // ability's name.
        return server.m_6846_().getChatLog().stream().map(c -> ((MutableComponent) c).getArgs()[0]).toList();
    }

    @Test
    void unlockingRefusesWhatTheRulesForbidAndPaysForTheRest() {
        // With 49 points an unknown id fails, and so does SPAWN_INTERFERENCE_PROTOCOL. One more
        // point makes exactly 50, which that unlock then uses up, leaving 0.
        progress.addProgress(1000);
        progress.addResourcePoints(49);
        assertFalse(DifficultyAbilityHelper.unlockAbility(level, new ResourceLocation("strife_and_calamity", "nope")));
        assertFalse(unlock(SPAWN_INTERFERENCE_PROTOCOL));
        progress.addResourcePoints(1);
        Config.disabledDifficultyAbilities = Set.of(SPAWN_INTERFERENCE_PROTOCOL.getId());
        // A disabled ability is refused even when it can be paid for.
        assertFalse(unlock(SPAWN_INTERFERENCE_PROTOCOL));
        Config.disabledDifficultyAbilities = Set.of();
        assertTrue(unlock(SPAWN_INTERFERENCE_PROTOCOL));
        assertEquals(0, progress.getResourcePoints());
        assertEquals(List.of(SPAWN_INTERFERENCE_PROTOCOL.get().getName()), chat());

        progress.addResourcePoints(2000);
        // Here || stops at the first true result. Since every call returns false, all three are
        // refused, and the 2000 points stay untouched.
        assertFalse(unlock(SPAWN_INTERFERENCE_PROTOCOL) || unlock(BEAST_AMPLIFICATION_I) || unlock(BODY_STRENGTHENING_PROTOCOL_II));
        assertEquals(2000, progress.getResourcePoints());
        // BODY_STRENGTHENING_PROTOCOL_I unlocks without a chat line. That is why only three names
        // appear in the log below.
        assertTrue(unlock(SUBNET_MASK_PROTOCOL) && unlock(BODY_STRENGTHENING_PROTOCOL_I));
        progress.getExtraData().m_128379_("interference", true);
        assertTrue(unlock(BODY_STRENGTHENING_PROTOCOL_II));
        assertEquals(List.of(SPAWN_INTERFERENCE_PROTOCOL.get().getName(), SUBNET_MASK_PROTOCOL.get().getName(),
                BODY_STRENGTHENING_PROTOCOL_II.get().getName()), chat());
        // Unlocked ids are kept in the order they were unlocked.
        assertEquals(Stream.of(SPAWN_INTERFERENCE_PROTOCOL, SUBNET_MASK_PROTOCOL, BODY_STRENGTHENING_PROTOCOL_I, BODY_STRENGTHENING_PROTOCOL_II)
                .map(a -> a.getId().toString()).toList(), progress.getUnlockedAbilityIds());
    }

    /**
     * With no unlocked abilities given, the list passed to hasPrerequisite is empty.
     */
    boolean pre(RegistryObject<DifficultyAbility> ability, RegistryObject<?>... unlocked) {
        return ability.get().hasPrerequisite(Stream.of(unlocked).map(RegistryObject::getId).toList(), level);
    }

    @Test
    void eachAbilityHasItsOwnPrerequisite() {
        // In each chain the first ability needs nothing. Each later one fails on its own and
        // passes once its predecessor is in the list.
        for (List<RegistryObject<DifficultyAbility>> chain : List.of(
                List.of(BODY_STRENGTHENING_PROTOCOL_I, BODY_STRENGTHENING_PROTOCOL_II, BODY_STRENGTHENING_PROTOCOL_III),
                List.of(BEAST_AMPLIFICATION_I, BEAST_AMPLIFICATION_II, BEAST_AMPLIFICATION_III, BEAST_AMPLIFICATION_IV),
                List.of(SPAWN_INTERFERENCE_PROTOCOL, ADVANCED_SPAWN_INTERFERENCE_PROTOCOL, MALIGNANT_SPAWN_INTERFERENCE_PROTOCOL,
                        PHENOMENAL_SPAWN_INTERFERENCE_PROTOCOL),
                List.of(CHAOS_TRIAL_PROTOCOL_I, CHAOS_TRIAL_PROTOCOL_II))) {
            assertTrue(pre(chain.get(0)));
            for (int i = 1; i < chain.size(); i++) {
                assertFalse(pre(chain.get(i)));
                assertTrue(pre(chain.get(i), chain.get(i - 1)));
            }
        }

        CompoundTag extra = progress.getExtraData();
        assertFalse(pre(AVOID_LIGHT_PROTOCOL_I) || pre(HOST_COMBAT_PROTOCOL_I) || pre(DIMENSIONAL_INFILTRATION_PROTOCOL));
        extra.m_128405_("AvoidLightProgress", 9);
        assertFalse(pre(AVOID_LIGHT_PROTOCOL_I));
        extra.m_128405_("AvoidLightProgress", 10);
        assertTrue(pre(AVOID_LIGHT_PROTOCOL_I) && !pre(AVOID_LIGHT_PROTOCOL_II, AVOID_LIGHT_PROTOCOL_I));
        extra.m_128405_("AvoidLightProgress", 100);
        assertTrue(!pre(AVOID_LIGHT_PROTOCOL_II) && pre(AVOID_LIGHT_PROTOCOL_II, AVOID_LIGHT_PROTOCOL_I));

        assertFalse(pre(DAY_OF_FRENZIED_SCORN_PROTOCOL, AVOID_LIGHT_PROTOCOL_II));
        // DAY_OF_FRENZIED_SCORN_PROTOCOL passes with AVOID_LIGHT_PROTOCOL_II only after the day
        // time is set to -1.
        level.setDayTime(-1);
        assertTrue(pre(DAY_OF_FRENZIED_SCORN_PROTOCOL, AVOID_LIGHT_PROTOCOL_II));

        CompoundTag absorbed = new CompoundTag();
        // Data_Tick is read into the world's spawner, here the first entity in the level. A value
        // of 239999 fails and 240000 passes.
        absorbed.m_128405_("Data_Tick", 239999);
        WarfareSpawner spawner = (WarfareSpawner) level.getAllEntities().get(0);
        spawner.m_7378_(absorbed);
        assertFalse(pre(TIME_ANCHORING_PROTOCOL_I));
        absorbed.m_128405_("Data_Tick", 240000);
        spawner.m_7378_(absorbed);
        assertTrue(pre(TIME_ANCHORING_PROTOCOL_I));
        // time_disorder_count at 10 fails and at 11 passes, and only when
        // TIME_ANCHORING_PROTOCOL_I is also given.
        extra.m_128405_("time_disorder_count", 10);
        assertFalse(pre(TIME_ANCHORING_PROTOCOL_II, TIME_ANCHORING_PROTOCOL_I));
        extra.m_128405_("time_disorder_count", 11);
        assertTrue(!pre(TIME_ANCHORING_PROTOCOL_II) && pre(TIME_ANCHORING_PROTOCOL_II, TIME_ANCHORING_PROTOCOL_I));

        // The list is changed after it has been put into the extra data, and the check sees the
        // change. Both the nether and the end must be listed.
        ListTag visited = new ListTag();
        visited.add(StringTag.m_129297_("minecraft:the_nether"));
        extra.m_128365_("visited_dimensions", visited);
        assertFalse(pre(DIMENSIONAL_INFILTRATION_PROTOCOL));
        visited.add(StringTag.m_129297_("minecraft:the_end"));
        assertTrue(pre(DIMENSIONAL_INFILTRATION_PROTOCOL));
        // This is the same flag a hit on the spawner sets in the combat test.
        extra.m_128379_("spawner_attacked", true);
        assertTrue(pre(HOST_COMBAT_PROTOCOL_I));
    }

    DifficultyProgress reload() {
        // The data is saved to a tag and loaded back, so the instance returned afterwards is a new
        // object.
        level.m_8895_().load(level.m_8895_().save());
        return DifficultyProgress.get(level);
    }

    static List<Object> state(DifficultyProgress p) {
        TreeMap<String, String> eyes = new TreeMap<>();
        // Eyes go into a TreeMap and special targets are sorted, so order cannot change the result
        // of the comparison.
        p.getEyeEntries().forEach((k, e) -> eyes.put(k, e.dimension + e.x + "," + e.y + "," + e.z));
        return List.of(p.getProgress(), p.getResourcePoints(), p.getSpawnerUUID(), p.getSpawnerX(), p.getSpawnerY(), p.getSpawnerZ(),
                p.getSpawnerDimension(), p.getUnlockedAbilityIds(), p.getSpecialTargetUUIDs().stream().sorted().toList(), eyes,
                p.getExtraData().toString(), p.getRespawnCount());
    }

    @Test
    void savedDataKeepsEveryFieldAndSpecialTargetsFade() {
        progress.addProgress(12);
        progress.addResourcePoints(34);
        progress.setSpawnerPos(-5, 70, 9, "minecraft:the_nether");
        progress.addUnlockedAbility("strife_and_calamity:subnet_mask_protocol");
        // Traced with a fade time of 3: a gets two ticks before b is added. After the reload, one
        // tick brings a to 3 and drops it while b is at 1. Two more ticks drop b. So ages survive
        // the save.
        progress.addSpecialTargetUUID("a");
        progress.tickSpecialTargets();
        progress.tickSpecialTargets();
        progress.addSpecialTargetUUID("b");
        progress.addEye("e1", "minecraft:the_end", -4, 5, -6);
        progress.getExtraData().m_128405_("time_disorder_count", 7);
        progress.setRespawnCount(-1);
        List<Object> before = state(progress);
        DifficultyProgress loaded = reload();
        assertNotSame(progress, loaded);
        assertEquals(before, state(loaded));
        loaded.tickSpecialTargets();
        assertEquals(List.of("b"), loaded.getSpecialTargetUUIDs());
        loaded.tickSpecialTargets();
        loaded.tickSpecialTargets();
        assertEquals(List.of(), loaded.getSpecialTargetUUIDs());

        // This is the older layout, with only a list of UUID strings under specialTargetUUIDs.
        CompoundTag old = new CompoundTag();
        CompoundTag all = new CompoundTag();
        ListTag uuids = new ListTag();
        uuids.add(StringTag.m_129297_("c"));
        old.m_128365_("specialTargetUUIDs", uuids);
        all.m_128365_("difficulty_progress", old);
        level.m_8895_().load(all);
        DifficultyProgress legacy = DifficultyProgress.get(level);
        legacy.tickSpecialTargets();
        legacy.tickSpecialTargets();
        // Two ticks leave c in place. The reload keeps its age of 2, so the next tick reaches 3
        // and drops it.
        assertEquals(List.of("c"), legacy.getSpecialTargetUUIDs());
        DifficultyProgress migrated = reload();
        migrated.tickSpecialTargets();
        assertEquals(List.of(), migrated.getSpecialTargetUUIDs());
    }

    @Test
    void cleanInvalidEyesDropsDeadOnesAndFollowsMovedOnes() {
        ServerPlayer here = server.m_6846_().join("here", level, 1, 64, 1);
        ServerPlayer away = server.m_6846_().join("away", server.m_129880_(Level.f_46429_), 10, 70, -20);
        progress.addEye(here.m_20148_().toString(), "minecraft:overworld", 1, 64, 1);
        progress.addEye(away.m_20148_().toString(), "minecraft:overworld", 0, 0, 0);
        // No player has this random UUID, so its eye is dropped.
        progress.addEye(UUID.randomUUID().toString(), "minecraft:overworld", 0, 0, 0);
        progress.cleanInvalidEyes(server);
        assertEquals(Set.of(here.m_20148_().toString(), away.m_20148_().toString()), progress.getEyeEntries().keySet());
        DifficultyProgress.EyeEntry moved = progress.getEyeEntries().get(away.m_20148_().toString());
        // The away player's entry is updated to its current dimension and position.
        assertEquals(List.of("minecraft:the_nether", 10, 70, -20), List.of(moved.dimension, moved.x, moved.y, moved.z));
    }
}
