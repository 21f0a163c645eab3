/*
 * Declares an amplify ability with 1500 progress and 500 resource points and no prerequisite
 * override.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;

import net.minecraft.resources.ResourceLocation;

// 护甲层协议
public class ProtectiveLayerProtocol extends DifficultyAbility {
    public ProtectiveLayerProtocol(ResourceLocation registryName) {
        super(registryName, 1500, 500, DifficultyAbilityType.AMPLIFY);
    }
}
