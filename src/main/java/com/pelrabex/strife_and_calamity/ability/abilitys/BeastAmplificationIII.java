/*
 * Declares the third beast amplification tier with 10000 progress and 500 resource points,
 * eligible only after tier II is unlocked.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 野兽放大III
public class BeastAmplificationIII extends DifficultyAbility {
    public BeastAmplificationIII(ResourceLocation registryName) {
        super(registryName, 10000, 500, DifficultyAbilityType.AMPLIFY);
    }

     @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 野兽放大II
        return unlockedAbilityIds.contains(ModDifficultyAbilities.BEAST_AMPLIFICATION_II.getId());
    } 
}
