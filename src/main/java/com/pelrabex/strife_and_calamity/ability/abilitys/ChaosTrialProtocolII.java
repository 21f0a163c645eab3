package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 混沌试炼协议II
public class ChaosTrialProtocolII extends DifficultyAbility {
    public ChaosTrialProtocolII(ResourceLocation registryName) {
        super(registryName, 7500, 500, DifficultyAbilityType.AMPLIFY);
    }

     /**
      * A membership check on tier I's id; an empty unlocked collection always fails here.
      */
     @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 混沌试炼协议I
        return unlockedAbilityIds.contains(ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_I.getId());
        
    }
}
