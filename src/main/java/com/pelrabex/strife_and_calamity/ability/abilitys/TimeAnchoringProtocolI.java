/*
 * Declares a special ability with 2000 progress and 500 resource points. It is eligible only while
 * the world's recorded spawner entity is found and has absorbed enough. The check reads a UUID
 * string from difficulty progress, parses it, looks the entity up in the level and compares its
 * absorbed count.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

// 时间锚定协议I
public class TimeAnchoringProtocolI extends DifficultyAbility {
    public TimeAnchoringProtocolI(ResourceLocation registryName) {
        super(registryName, 2000, 500, DifficultyAbilityType.SPECIAL);
    }

    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 需要存活的刷怪器吸收数量达到240000
        DifficultyProgress progress = DifficultyProgress.get(level);
        String uuidStr = progress.getSpawnerUUID();
        // An empty string means no spawner is recorded; returning here skips the parse entirely.
        if (uuidStr.isEmpty()) {
            return false;
        }
        UUID spawnerUUID;
        try {
            // Malformed text throws IllegalArgumentException, which the catch turns into
            // ineligibility instead of an error.
            spawnerUUID = UUID.fromString(uuidStr);
        } catch (IllegalArgumentException e) {
            return false;
        }
        Entity entity = level.m_8791_(spawnerUUID);
        // The pattern match fails if the lookup returns null or a different entity type, and
        // m_6084_ must also be true.
        if (entity instanceof WarfareSpawner spawner && spawner.m_6084_()) {
            // The threshold is inclusive: 240000 passes and 239999 fails.
            return spawner.getAbsorbedCount() >= 240000;
        }
        return false;
    }
}
