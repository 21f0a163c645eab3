/*
 * Declares the first beast amplification tier with 2000 progress and 500 resource points, keeping
 * the base prerequisite, which always returns true.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;

import net.minecraft.resources.ResourceLocation;

// 野兽放大I
public class BeastAmplificationI extends DifficultyAbility {
    public BeastAmplificationI(ResourceLocation registryName) {
        super(registryName, 2000, 500, DifficultyAbilityType.AMPLIFY);
    }
}
