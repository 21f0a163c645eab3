/*
 * Checks how a WarfareSpawner chooses targets for the OminousSpawner entities it places, how it
 * remembers and forgets mobs that hit it, which damage it refuses, and how its host-combat strike
 * plays out. The helpers place mobs and players at an offset from the spawner, in the spawner's
 * own level. firstTargets advances the server one tick and then reads the target of every
 * OminousSpawner in that level. Because of this, each case that compares targets starts from its
 * own newWorld(), so shots from an earlier case cannot be counted.
 */
package com.pelrabex.strife_and_calamity.combat;

import static com.pelrabex.strife_and_calamity.combat.Combat.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.entity.custom.OminousSpawner;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WarfareSpawnerCombatTest {
    static {
        assertNotNull(started); // the mod loads (and reads its config) before a test sets Config fields
    }

    /**
     * dx is added only to the first of the spawner's three coordinates. Each test therefore sets a
     * mob's distance from the spawner along one axis, for example 2, 3, 20 or 40.
     */
    private static <T extends LivingEntity> T add(EntityType<T> type, WarfareSpawner s, double dx) {
        return Combat.add(type, s.m_9236_(), s.m_20185_() + dx, s.m_20186_(), s.m_20189_());
    }

    private static ServerPlayer join(WarfareSpawner s, String name, double dx) {
        return s.m_9236_().m_7654_().m_6846_().join(name, (ServerLevel) s.m_9236_(), s.m_20185_() + dx, s.m_20186_(), s.m_20189_());
    }

    private static List<LivingEntity> targets(WarfareSpawner s) {
        return all(s.m_9236_(), OminousSpawner.class).stream().map(OminousSpawner::getTargetEntity).toList();
    }

    /**
     * Exactly one tick passes, so the list shows the targets after a single tick. An empty list
     * means that tick placed no OminousSpawner.
     */
    private static List<LivingEntity> firstTargets(WarfareSpawner s) {
        s.m_9236_().m_7654_().tick();
        return targets(s);
    }

    @Test
    void attacksTheNearestSurvivalPlayerFromAbove() {
        WarfareSpawner s = spawnerOf(started);
        // The player called creative is nearer, at offset 2, than steve at 10. It still never gets
        // the single shot, because only survival players count.
        join(s, "creative", 2).setGameMode(true, false);
        ServerPlayer steve = join(s, "steve", 10);
        // After 20 ticks exactly one OminousSpawner exists.
        started.tick(20);

        List<OminousSpawner> shots = all(s.m_9236_(), OminousSpawner.class);
        assertEquals(1, shots.size());
        assertSame(steve, shots.get(0).getTargetEntity());
        // The shot must sit within a quarter block of steve's position on that axis, and at or
        // above the top of his body.
        assertEquals(steve.m_20185_(), shots.get(0).m_20185_(), 0.25);
        assertTrue(shots.get(0).m_20186_() >= steve.m_20186_() + steve.m_20206_());
        Item item = shots.get(0).getStoredItem().m_41720_();
        // Either of two stored items passes. The failure message names the item that was actually
        // stored.
        assertTrue(item == Items.f_42412_ || item == Items.f_42736_, item.toString());
    }

    @Test
    void picksSpecialThenExtraThenAttackerTargets() {
        // Config.extraTargets is set before the world is built. Each of the four cases below uses
        // a fresh world.
        Config.extraTargets = List.of("minecraft:spider");
        WarfareSpawner s = spawnerOf(newWorld());
        // A zombie at 2 has hit the spawner, and a second mob stands at 3. Player p at 40 is still
        // chosen ahead of both.
        add(EntityType.f_20501_, s, 2).m_7327_(s);
        add(EntityType.f_20479_, s, 3);
        assertEquals(List.of(join(s, "p", 40)), firstTargets(s));

        s = spawnerOf(newWorld());
        join(s, "near", 3);
        ServerPlayer far = join(s, "far", 30);
        // Only the far player makes this call on the spawner, and it is picked over the nearer
        // player.
        far.m_5706_(s);
        assertEquals(List.of(far), firstTargets(s));

        s = spawnerOf(newWorld());
        add(EntityType.f_20501_, s, 2).m_7327_(s);
        // With no players present, the mob at 20 of the configured extra type beats the zombie at
        // 2 that hit the spawner.
        assertEquals(List.of(add(EntityType.f_20479_, s, 20)), firstTargets(s));

        s = spawnerOf(newWorld());
        add(EntityType.f_20501_, s, 2);
        // A zombie that never hit the spawner is not a target, so no shot is placed.
        assertEquals(List.of(), firstTargets(s));
    }

    @Test
    void remembersTenAttackersAndIgnoresListedDamage() throws Exception {
        WarfareSpawner s = spawnerOf(newWorld());
        List<LivingEntity> zombies = new ArrayList<>();
        // invulnerableTime is reset before every hit. Without the reset, hits inside the spawner's
        // invulnerability window would be refused and the assertTrue below would fail.
        for (int i = 0; i < 11; i++) {
            zombies.add(add(EntityType.f_20501_, s, 2 + i));
            s.invulnerableTime = 0;
            assertTrue(zombies.get(i).m_7327_(s));
        }
        // Only ten attackers are kept. When the eleventh arrives, zombie 0 at offset 2 is dropped,
        // so the target is zombie 1 at offset 3.
        assertEquals(List.of(zombies.get(1)), firstTargets(s));
        // A landed hit also sets the world's spawner_attacked flag. AbilityAndSaveTest shows that
        // this flag unlocks HOST_COMBAT_PROTOCOL_I.
        assertTrue(DifficultyProgress.get((ServerLevel) s.m_9236_()).getExtraData().m_128471_("spawner_attacked"));
        // bossEvent is private and is read by reflection. Its progress must equal current health
        // divided by max health.
        var bar = WarfareSpawner.class.getDeclaredField("bossEvent");
        bar.setAccessible(true);
        assertEquals(s.m_21223_() / s.m_21233_(), ((ServerBossEvent) bar.get(s)).getProgress());

        float health = s.m_21223_();
        s.invulnerableTime = 0;
        // Damage of this kind, built from the spawner's own damage sources, is refused.
        assertFalse(s.m_6469_(s.m_269291_().m_269387_(), 5));
        LivingEntity caged = add(EntityType.f_20501_, s, -2);
        // A duration of -1 keeps the effect on the mob. A caged mob's hit is refused, so health
        // stays the same across both attempts.
        caged.m_7292_(new MobEffectInstance(ModEffects.BEAST_IN_THE_CAGE.get(), -1, 0));
        assertFalse(caged.m_7327_(s));
        assertEquals(health, s.m_21223_());

        // Attackers over 100 blocks away at the 100-tick clean-up are forgotten.
        zombies.forEach(z -> z.m_6034_(z.m_20185_() + 150, z.m_20186_(), z.m_20189_()));
        // The 100 ticks let the clean-up run while every zombie is 150 blocks away. Moving them
        // back and ticking 40 more shows they were forgotten, not just out of range.
        s.m_9236_().m_7654_().tick(100);
        zombies.forEach(z -> z.m_6034_(z.m_20185_() - 150, z.m_20186_(), z.m_20189_()));
        s.m_9236_().m_7654_().tick(40);
        assertTrue(targets(s).stream().noneMatch(zombies::contains));
    }

    @Test
    void hostCombatWarnsThenStrikesWithinThreeBlocks() {
        WarfareSpawner s = spawnerOf(newWorld());
        ServerLevel level = (ServerLevel) s.m_9236_();
        // The ability is written straight into the world's progress, so no unlock cost applies.
        DifficultyProgress.get(level).addUnlockedAbility(ModDifficultyAbilities.HOST_COMBAT_PROTOCOL_I.getId().toString());
        LivingEntity attacker = add(EntityType.f_20501_, s, 3);
        attacker.m_7327_(s);
        // A roof keeps the attack goal from placing ominous spawners over the attacker.
        BlockPos head = attacker.m_20183_();
        // The 27 blocks form a 3×3×3 cube over the attacker. i % 3 - 1 and i / 3 % 3 - 1 each run
        // from -1 to 1 sideways, and i / 9 + 1 runs from 1 to 3 upward. For example, i = 13 gives
        // (0, 2, 0).
        for (int i = 0; i < 27; i++) {
            level.setBlock(head.m_7918_(i % 3 - 1, i / 9 + 1, i / 3 % 3 - 1), Blocks.STONE.defaultBlockState());
        }
        LivingEntity bystander = add(EntityType.f_20501_, s, -3);
        // An arrow owned by the spawner is placed 3 blocks away on the other axis, 1 block up. The
        // test checks that the strike removes it.
        Arrow arrow = new Arrow(level, s);
        arrow.m_20242_(true);
        arrow.m_6034_(s.m_20185_(), s.m_20186_() + 1, s.m_20189_() - 3);
        level.m_7967_(arrow);

        // After 21 ticks the spawner is caged and a sound has played at its position. The attacker
        // is still at full health, so the warning comes before the blow.
        level.m_7654_().tick(21);
        assertTrue(s.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()));
        assertTrue(level.getSounds().stream().anyMatch(x -> x.sound() == SoundEvents.f_12317_ && x.x() == s.m_20185_()));
        assertEquals(attacker.m_21233_(), attacker.m_21223_());
        // Twenty ticks later the attacker has lost 5 health. The bystander at the same distance
        // never hit the spawner and is left untouched.
        level.m_7654_().tick(20);
        assertEquals(attacker.m_21233_() - 5, attacker.m_21223_());
        assertEquals(bystander.m_21233_(), bystander.m_21223_());
        assertTrue(arrow.m_213877_());
    }
}
