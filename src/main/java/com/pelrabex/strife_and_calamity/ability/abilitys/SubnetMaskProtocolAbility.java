/*
 * Declares a hide-type ability, the cheapest here at zero progress and 10 resource points, with no
 * prerequisite override.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;

import net.minecraft.resources.ResourceLocation;

// 子网掩码协议能力
public class SubnetMaskProtocolAbility extends DifficultyAbility {
    public SubnetMaskProtocolAbility(ResourceLocation registryName) {
        super(registryName, 0, 10, DifficultyAbilityType.HIDE);
    }
}
