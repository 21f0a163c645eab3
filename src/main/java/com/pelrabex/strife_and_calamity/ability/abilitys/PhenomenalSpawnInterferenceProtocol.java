/*
 * Declares the top spawn interference tier with 10000 progress and 2750 resource points, eligible
 * only once the malignant tier is unlocked.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 卓越刷怪干扰协议
public class PhenomenalSpawnInterferenceProtocol extends DifficultyAbility {
    public PhenomenalSpawnInterferenceProtocol(ResourceLocation id) {
        super(id, 10000, 2750, DifficultyAbilityType.INTERFERENCE);
    }

    /**
     * Checks only the malignant tier's id, so the whole chain back to the basic protocol is
     * enforced step by step.
     */
    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 恶性刷怪干扰协议
        return unlockedAbilityIds.contains(ModDifficultyAbilities.MALIGNANT_SPAWN_INTERFERENCE_PROTOCOL.getId());
    }
}
