/*
 * Declares the fourth beast amplification tier, the costliest here at 50000 progress and 2500
 * resource points, eligible only after tier III.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 野兽放大IV
public class BeastAmplificationIV extends DifficultyAbility {
    public BeastAmplificationIV(ResourceLocation registryName) {
        // The costs rise sharply from tier III's 10000 progress and 500 points.
        super(registryName, 50000, 2500, DifficultyAbilityType.AMPLIFY);
    }
    /**
     * Requires tier III's id in the unlocked collection; the check does not look at level state.
     */
    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 野兽放大III
        return unlockedAbilityIds.contains(ModDifficultyAbilities.BEAST_AMPLIFICATION_III.getId());
    }
}
