/*
 * Declares an amplify ability with 500 progress and 200 resource points and no prerequisite beyond
 * the base default, which always returns true.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;

import net.minecraft.resources.ResourceLocation;

// 身体自我修复协议
public class BodySelfRecoveryProtocol extends DifficultyAbility {
    public BodySelfRecoveryProtocol(ResourceLocation registryName) {
        super(registryName, 500, 200, DifficultyAbilityType.AMPLIFY);
    }
}
