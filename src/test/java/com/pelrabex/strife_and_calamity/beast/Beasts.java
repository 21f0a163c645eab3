package com.pelrabex.strife_and_calamity.beast;

import com.pelrabex.strife_and_calamity.TestHost;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;

/** The started mod and new world the beast tests share, with the spawner's place and progress. */
final class Beasts {
    /**
     * All beast test classes share this one server, level and progress. Unlocks, targets and
     * config changes persist between tests unless a test resets them.
     */
    static final MinecraftServer server = TestHost.start(Dist.DEDICATED_SERVER, null);
    static final ServerLevel level = server.m_129783_();
    static final DifficultyProgress progress = DifficultyProgress.get(level);
    /**
     * The spawner's place is read once, after createWorld has placed it.
     */
    static final BlockPos spawner = new BlockPos(progress.getSpawnerX(), progress.getSpawnerY(), progress.getSpawnerZ());

    private Beasts() {
    }

    /** Exactly these abilities unlocked. */
    static void unlock(RegistryObject<?>... abilities) {
        // Cleared first so that abilities unlocked by an earlier test don't leak in; calling with
        // no arguments leaves none unlocked.
        progress.clearUnlockedAbilities();
        for (RegistryObject<?> ability : abilities) progress.addUnlockedAbility(ability.getId().toString());
    }

    /** A zombie spawned as the game spawns one (FinalizeSpawn posted). */
    static Zombie spawn(ServerLevel in, BlockPos pos) {
        return EntityType.f_20501_.m_20592_(in, null, null, pos, MobSpawnType.NATURAL, false, false);
    }

    static Zombie caged(BlockPos pos, int amplifier) {
        Zombie zombie = spawn(level, pos);
        // The duration is -1, the same as the mod's own caging gives (CagedBeastTest asserts -1).
        // amplifier 0 is the lowest tier.
        zombie.m_7292_(new MobEffectInstance(ModEffects.BEAST_IN_THE_CAGE.get(), -1, amplifier));
        return zombie;
    }

    static ServerPlayer join(String name, BlockPos at) {
        return server.m_6846_().join(name, level, at.m_123341_(), at.m_123342_(), at.m_123343_());
    }

    /** A place n hundred blocks from the spawner, out of its reach. */
    static BlockPos away(int n) {
        // The offset is 300 + 100n on x and 300 on z, so n = 1 gives (+400, 0, +300). Distinct n
        // keep tests' entities apart.
        return spawner.m_7918_(300 + 100 * n, 0, 300);
    }

    /** One run of the effect, as its once-a-second tick does it. */
    static void pulse(LivingEntity entity, MobEffect effect) {
        // Runs the effect once at the entity's current amplifier, so tests need not tick the
        // server for a second per run.
        effect.m_6742_(entity, entity.m_21124_(effect).m_19564_());
    }

    /** Pulses the effect until the entity has the other one, at most n times. */
    static boolean pulseUntil(LivingEntity entity, MobEffect effect, MobEffect other, int n) {
        // Stops as soon as the other effect appears; the result says whether it did within n
        // pulses.
        for (int i = 0; i < n && !entity.m_21023_(other); i++) pulse(entity, effect);
        return entity.m_21023_(other);
    }
}
