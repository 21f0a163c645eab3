/*
 * Declares the third body strengthening tier with 1500 progress and 200 resource points, eligible
 * only once tier II is unlocked.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 身体强化协议III
public class BodyStrengtheningProtocolIII extends DifficultyAbility {
    public BodyStrengtheningProtocolIII(ResourceLocation registryName) {
        super(registryName, 1500, 200, DifficultyAbilityType.AMPLIFY);
    }

    /**
     * Gated purely on tier II's id being in the unlocked collection; the level argument is
     * ignored.
     */
    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 身体强化协议II
        return unlockedAbilityIds.contains(ModDifficultyAbilities.BODY_STRENGTHENING_PROTOCOL_II.getId());
    }
}
