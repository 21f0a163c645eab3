/*
 * Declares the root of the spawn interference chain with 100 progress and 50 resource points; it
 * has no prerequisite of its own.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;

import net.minecraft.resources.ResourceLocation;

// 刷怪干扰协议
public class SpawnInterferenceProtocol extends DifficultyAbility {
    public SpawnInterferenceProtocol(ResourceLocation id) {
        super(id, 100, 50, DifficultyAbilityType.INTERFERENCE);
    }
}
