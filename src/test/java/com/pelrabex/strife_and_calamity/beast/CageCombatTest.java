/*
 * Tests the mod's effects and combat rules on real entities in the world Beasts shares. Cases
 * cover daylight scorn, the once-a-second burning cage, frenzied dusk healing, electric disorder's
 * attribute cuts and caged beasts being unable to hurt each other. They also cover the cage-fire
 * sword, lightning on caged beasts, shard drops, the avoid-light counter and which effects a cage
 * guards. All tests share one DifficultyProgress, so most begin with unlock to set exactly the
 * abilities they need, and use away(n) to keep their mobs apart and out of the spawner's reach.
 */
package com.pelrabex.strife_and_calamity.beast;

import static com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities.SPAWN_INTERFERENCE_PROTOCOL;
import static com.pelrabex.strife_and_calamity.beast.Beasts.*;
import static com.pelrabex.strife_and_calamity.effect.ModEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.item.ModItem;

import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The mod's other effects and its combat rules. */
class CageCombatTest {
    /** A zombie whose cage let the effect in, then was taken off. */
    private static Zombie uncagedWith(int n, MobEffectInstance effect) {
        // The cage goes on first and comes off last, so the extra effect is added while caged and
        // then stays. The last test shows a plain zombie refusing these effects.
        Zombie zombie = caged(away(n), 0);
        zombie.m_7292_(effect);
        zombie.m_21195_(BEAST_IN_THE_CAGE.get());
        return zombie;
    }

    private static long shards() {
        // Counts shard item entities across the whole level, so callers compare counts before and
        // after rather than expect a fixed number.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity item
                && item.getItem().m_41720_() == ModItem.SPAWNER_SHARD.get()).count();
    }

    @Test
    void aCagedBeastSpawnedInDaylightIsScornedAndBurns() {
        unlock(SPAWN_INTERFERENCE_PROTOCOL);
        // At the spawner, with the interference protocol, the zombie is caged. The loop ticks at
        // most 400 times and stops at the first fall below the starting 20 health.
        Zombie zombie = spawn(level, spawner);
        for (int i = 0; i < 400 && zombie.m_21223_() == 20.0F; i++) server.tick();

        assertTrue(zombie.m_21023_(DAYLIGHT_SCORN.get()));
        assertTrue(zombie.m_21223_() < 20.0F);
        assertTrue(zombie.m_20094_() > 0);
    }

    @Test
    void theBurningCageHurtsBurnsAndRecordsOnceASecond() {
        // The player joins in the Nether so the recorded dimension can be checked.
        // healthMultiplier is raised only around the 20 ticks and reset right after, because
        // Config is static and shared by every test.
        ServerPlayer player = server.m_6846_().join("burnt", server.m_129880_(Level.f_46429_), 0, 64, 0);
        Config.healthMultiplier = 1.5;
        player.m_7292_(new MobEffectInstance(FIRE_OF_THE_BURNING_CAGE.get(), 40, 1));
        server.tick(20);
        Config.healthMultiplier = 1.0;

        // After one second the player has gone from 20 to 17 health, and m_20094_ reads the
        // effect's 40.
        assertEquals(17.0F, player.m_21223_());
        assertEquals(40, player.m_20094_());
        assertTrue(progress.hasSpecialTargetUUID(player.m_20148_().toString()));
        assertTrue(progress.getExtraData().m_128437_("visited_dimensions", 8).contains(StringTag.m_129297_("minecraft:the_nether")));
    }

    @Test
    void frenziedDuskHealsAndCuresTheLoopInLight() {
        unlock();
        // Brightness 15 at this spot is the strong light in which dusk is expected to clear the
        // loop.
        level.setBrightness(away(2), 15);
        Zombie frenzied = uncagedWith(2, new MobEffectInstance(FALLACY_LOOP.get(), 2000));
        frenzied.m_21153_(5.0F);
        frenzied.m_7292_(new MobEffectInstance(SUN_SWOLLEN_FRENZIED_DUSK.get(), 2000, 4));
        // A single pulse at amplifier 4 takes health from 5 to 15, a gain of 10.
        pulse(frenzied, SUN_SWOLLEN_FRENZIED_DUSK.get());
        assertEquals(15.0F, frenzied.m_21223_());
        // The cure may take several pulses, so it pulses up to 100 times, stopping as soon as the
        // loop is gone.
        for (int i = 0; i < 100 && frenzied.m_21023_(FALLACY_LOOP.get()); i++) pulse(frenzied, SUN_SWOLLEN_FRENZIED_DUSK.get());
        assertFalse(frenzied.m_21023_(FALLACY_LOOP.get()));
    }

    @Test
    void disorderLoopAndProtectionLastOnlyWhileTheEffectDoes() {
        unlock();
        Zombie disordered = spawn(level, away(4));
        disordered.m_7292_(new MobEffectInstance(ELECTRIC_DISORDER.get(), 30, 1));
        // At amplifier 1, speed is the base 0.23 times 0.9 and attack is the base 3.0 times 0.8.
        assertEquals(0.23 * 0.9, disordered.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        assertEquals(3.0 * 0.8, disordered.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
        Zombie looped = uncagedWith(5, new MobEffectInstance(FALLACY_LOOP.get(), 30));
        looped.m_6710_(disordered);
        // One pulse of the loop clears the target set just before it.
        pulse(looped, FALLACY_LOOP.get());
        assertNull(looped.m_5448_());
        Zombie shielded = uncagedWith(6, new MobEffectInstance(CAGE_PROTECTION.get(), 30));
        assertEquals(10.0F, shielded.m_6103_());

        // 31 ticks run past the 30-tick length of all three effects, after which every value must
        // be back at its base.
        server.tick(31);
        assertEquals(0.23, disordered.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        assertEquals(3.0, disordered.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
        assertEquals(0.0F, shielded.m_6103_());
    }

    @Test
    void cagedBeastsCannotHurtEachOtherAndTooManyTriesBurnTheCage() {
        unlock(SPAWN_INTERFERENCE_PROTOCOL);
        Zombie attacker = spawn(level, spawner);
        Zombie victim = spawn(level, spawner);
        Arrow arrow = new Arrow(level, attacker);
        level.m_7967_(arrow);
        // The arrow's hit is refused, and the arrow is expected to be gone afterward; that counts
        // as the first try.
        assertFalse(victim.m_6469_(level.m_269111_().arrow(arrow, attacker), 5.0F));
        assertTrue(arrow.m_213877_());
        // Ten more melee tries, 2 through 11, are all refused, and the cage is still on before
        // each one. After the eleventh the cage is gone and a 400-tick burning cage is in its
        // place.
        for (int hit = 2; hit <= 11; hit++) {
            assertTrue(attacker.m_21023_(BEAST_IN_THE_CAGE.get()));
            // invulnerableTime is cleared so each try reaches the damage logic instead of stopping
            // at the hurt cooldown.
            victim.invulnerableTime = 0;
            assertFalse(attacker.m_7327_(victim));
        }

        assertEquals(20.0F, victim.m_21223_());
        assertFalse(attacker.m_21023_(BEAST_IN_THE_CAGE.get()));
        assertEquals(400, attacker.m_21124_(FIRE_OF_THE_BURNING_CAGE.get()).m_19557_());
    }

    @Test
    void spawnerTierHitsBurnAndKillsRepairFrenziedHitsFreeze() {
        unlock();
        ServerPlayer player = join("smith", away(1));
        ItemStack sword = new ItemStack(ModItem.CAGE_FIRE_SWORD.get());
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        Zombie zombie = spawn(level, away(1));
        player.m_5706_(zombie);
        // A fresh hit sets m_20094_ to 2000; a zombie already at 9000 ends at 10000 after the next
        // hit.
        assertEquals(2000, zombie.m_20094_());
        zombie.m_7311_(9000);
        zombie.invulnerableTime = 0;
        player.m_5706_(zombie);
        assertEquals(10000, zombie.m_20094_());

        zombie.m_7292_(new MobEffectInstance(SUN_SWOLLEN_FRENZIED_DUSK.get(), 200));
        player.m_7311_(1000);
        zombie.m_7327_(player);
        // A zombie under frenzied dusk hitting the player sets the player's m_146888_ to 1200.
        assertEquals(1200, player.m_146888_());

        sword.m_41721_(100);
        // One health point makes the next hit a kill, which is what returns the sword's damage.
        zombie.m_21153_(1.0F);
        zombie.invulnerableTime = 0;
        player.m_5706_(zombie);
        assertEquals(100 - 35 + 1, sword.m_41773_()); // 10% of 350 back, then the hit wears it by one
    }

    @Test
    void lightningHitsACagedBeastDoubleUntilItIsDisordered() {
        unlock();
        Zombie zombie = caged(away(2), 0);
        // Lightning for 5 on a caged zombie with 20 health takes 10, so the damage is doubled. The
        // zombie also gains electric disorder at amplifier 2 for 400 ticks.
        zombie.m_6469_(level.m_269111_().m_269548_(), 5.0F);
        assertEquals(10.0F, zombie.m_21223_());
        assertEquals(2, zombie.m_21124_(ELECTRIC_DISORDER.get()).m_19564_());
        assertEquals(400, zombie.m_21124_(ELECTRIC_DISORDER.get()).m_19557_());
        zombie.invulnerableTime = 0;
        // Once disordered, the same strike takes only 5, the same as on the uncaged zombie below
        // (20 to 15).
        zombie.m_6469_(level.m_269111_().m_269548_(), 5.0F);
        assertEquals(5.0F, zombie.m_21223_());
        Zombie plain = spawn(level, away(2));
        plain.m_6469_(level.m_269111_().m_269548_(), 5.0F);
        assertEquals(15.0F, plain.m_21223_());
    }

    @Test
    void cagedDeathsDropShardsByTheLootRuleAndScornDeathsCountForAvoidLight() {
        unlock();
        long before = shards();
        // A caged death at amplifier 9 drops one shard. With the game rule f_46135_ off, the next
        // death adds none. The rule is set back right away so later tests drop as normal.
        caged(away(3), 9).m_6074_();
        assertEquals(before + 1, shards());
        level.m_46469_().set(GameRules.f_46135_, false);
        caged(away(3), 9).m_6074_();
        level.m_46469_().set(GameRules.f_46135_, true);
        assertEquals(before + 1, shards());

        // Two caged, scorned zombies die from two different damage sources, yet the counter rises
        // by exactly one, so only one of those sources counts.
        int avoided = progress.getExtraData().m_128451_("AvoidLightProgress");
        Zombie burnt = caged(away(3), 0);
        burnt.m_7292_(new MobEffectInstance(DAYLIGHT_SCORN.get(), 400));
        burnt.m_6469_(level.m_269111_().m_269549_(), 100.0F);
        Zombie drowned = caged(away(3), 0);
        drowned.m_7292_(new MobEffectInstance(DAYLIGHT_SCORN.get(), 400));
        drowned.m_6469_(level.m_269111_().m_269063_(), 100.0F);
        assertEquals(avoided + 1, progress.getExtraData().m_128451_("AvoidLightProgress"));
    }

    @Test
    void cageProtectionPaysForHarmAndTheCageGuardsItsOwnEffects() {
        unlock();
        Zombie plain = spawn(level, away(4));
        // An uncaged zombie refuses both effects.
        assertFalse(plain.m_7292_(new MobEffectInstance(FALLACY_LOOP.get(), 200)));
        assertFalse(plain.m_7292_(new MobEffectInstance(CAGE_PROTECTION.get(), 200)));
        Zombie shielded = caged(away(4), 0);
        shielded.m_7292_(new MobEffectInstance(CAGE_PROTECTION.get(), 200));
        // Under cage protection, a caged zombie refuses electric disorder and its m_6103_ falls
        // from 10 to 9, so each blocked effect costs 1.
        assertFalse(shielded.m_7292_(new MobEffectInstance(ELECTRIC_DISORDER.get(), 200, 1)));
        assertEquals(9.0F, shielded.m_6103_());

        ServerPlayer player = join("listed", away(5));
        // A player, listed by the default special targets, refuses the cage and gets the burning
        // cage at the same amplifier 2 instead.
        assertFalse(player.m_7292_(new MobEffectInstance(BEAST_IN_THE_CAGE.get(), -1, 2)));
        assertEquals(2, player.m_21124_(FIRE_OF_THE_BURNING_CAGE.get()).m_19564_());
    }
}
