package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 野兽放大II
public class BeastAmplificationII extends DifficultyAbility {
    /**
     * Needs progress 5000 and 500 points; only the cost grows from tier I, the point price stays
     * flat.
     */
    public BeastAmplificationII(ResourceLocation registryName) {
        super(registryName, 5000, 500, DifficultyAbilityType.AMPLIFY);
    }

     /**
      * Requires only tier I, so removing it from the unlocked set blocks this tier again.
      */
     @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 野兽放大I
        return unlockedAbilityIds.contains(ModDifficultyAbilities.BEAST_AMPLIFICATION_I.getId());
    }
}
