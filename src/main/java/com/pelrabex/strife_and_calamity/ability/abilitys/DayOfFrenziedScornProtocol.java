/*
 * Declares a special ability with zero progress and 500 resource points. Its eligibility combines
 * owning avoid-light tier II with a condition on the level.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 狂蔑昼夜协议
public class DayOfFrenziedScornProtocol extends DifficultyAbility {
    public DayOfFrenziedScornProtocol(ResourceLocation registryName) {
        super(registryName, 0, 500, DifficultyAbilityType.SPECIAL);
    }
    /**
     * The ability check runs first, so m_46468_ on the level is called only when avoid-light tier
     * II is unlocked. Its value must then be strictly below zero; zero itself fails.
     */
    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 需要避光协议II，并且世界时间为负
        return unlockedAbilityIds.contains(ModDifficultyAbilities.AVOID_LIGHT_PROTOCOL_II.getId()) && level.m_46468_() < 0L;
    } 
}
