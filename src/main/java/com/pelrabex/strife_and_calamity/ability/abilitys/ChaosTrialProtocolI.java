/*
 * Declares the first chaos trial tier, an amplify ability with 5500 progress and 500 resource
 * points and no prerequisite override.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;

import net.minecraft.resources.ResourceLocation;

// 混沌试炼协议I
public class ChaosTrialProtocolI extends DifficultyAbility {
    public ChaosTrialProtocolI(ResourceLocation registryName) {
        super(registryName, 5500, 500, DifficultyAbilityType.AMPLIFY);
    }
}
