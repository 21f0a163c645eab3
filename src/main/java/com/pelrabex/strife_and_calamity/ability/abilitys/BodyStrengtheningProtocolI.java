/*
 * Declares the first body strengthening tier, an amplify ability with 500 progress and 50 resource
 * points and no prerequisite override.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;

import net.minecraft.resources.ResourceLocation;

// 身体强化协议I
public class BodyStrengtheningProtocolI extends DifficultyAbility {
    public BodyStrengtheningProtocolI(ResourceLocation registryName) {
        super(registryName, 500, 50, DifficultyAbilityType.AMPLIFY);
    }
}
