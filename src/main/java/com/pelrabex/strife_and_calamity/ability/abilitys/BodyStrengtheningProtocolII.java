package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 身体强化协议II
public class BodyStrengtheningProtocolII extends DifficultyAbility {
    public BodyStrengtheningProtocolII(ResourceLocation registryName) {
        super(registryName, 1000, 100, DifficultyAbilityType.AMPLIFY);
    }

    /**
     * Gated purely on tier I's id being in the unlocked collection; the level argument is ignored.
     */
    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 身体强化协议I
        return unlockedAbilityIds.contains(ModDifficultyAbilities.BODY_STRENGTHENING_PROTOCOL_I.getId());
    }
}
