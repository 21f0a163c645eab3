/*
 * Declares the third spawn interference tier with 5000 progress and 750 resource points, eligible
 * only once the advanced tier is unlocked.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 恶性刷怪干扰协议
public class MalignantSpawnInterferenceProtocol extends DifficultyAbility {
    public MalignantSpawnInterferenceProtocol(ResourceLocation id) {
        super(id, 5000, 750, DifficultyAbilityType.INTERFERENCE);
    }

    /**
     * Checks only the advanced tier's id; that tier in turn requires the basic protocol.
     */
    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 拥有高级刷怪干扰协议
        return unlockedAbilityIds.contains(ModDifficultyAbilities.ADVANCED_SPAWN_INTERFERENCE_PROTOCOL.getId());
    }
}
