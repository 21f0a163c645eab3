/*
 * Shared helpers for the combat tests: one server started when the class loads, for tests that
 * share a world, a factory for separate worlds, and small helpers that create, add or collect
 * entities.
 */
package com.pelrabex.strife_and_calamity.combat;

import com.pelrabex.strife_and_calamity.TestHost;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;

/** The mod started once per test JVM, then a new world (with its spawner) for each scene. */
final class Combat {
    static final MinecraftServer started = TestHost.start(Dist.DEDICATED_SERVER, null);

    private Combat() {
    }

    static MinecraftServer newWorld() {
        // Each call builds an independent server, so a scene's entities and DifficultyProgress
        // start from what createWorld sets up and not from another test's leftovers.
        MinecraftServer server = new MinecraftServer(7L);
        server.createWorld();
        return server;
    }

    static WarfareSpawner spawnerOf(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        // Finds the spawner through the UUID string stored in the level's progress; an entity of
        // another class fails the cast, and a malformed string makes UUID.fromString throw.
        return (WarfareSpawner) level.m_8791_(UUID.fromString(DifficultyProgress.get(level).getSpawnerUUID()));
    }

    static <T extends LivingEntity> T add(EntityType<T> type, Level level, double x, double y, double z) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }

    static <T> List<T> all(Level level, Class<T> type) {
        // Keeps the order of getAllEntities and returns an unmodifiable list.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
