/*
 * Declares the second avoid-light tier, a special ability with 2000 progress and 500 resource
 * points. It is gated both by the stored AvoidLightProgress counter and by owning the first tier.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 避光协议II
public class AvoidLightProtocolII extends DifficultyAbility {
    public AvoidLightProtocolII(ResourceLocation registryName) {
        super(registryName, 2000, 500, DifficultyAbilityType.SPECIAL);
    }

    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 需要避光进度至少为100，并已拥有避光协议I
        DifficultyProgress progress = DifficultyProgress.get(level);
        // A missing counter short-circuits to false before the unlocked collection is consulted.
        if (!progress.getExtraData().m_128441_("AvoidLightProgress")) {
            return false;
        }
        int AvoidLightProgress = progress.getExtraData().m_128451_("AvoidLightProgress");
        return AvoidLightProgress >= 100 && unlockedAbilityIds.contains(ModDifficultyAbilities.AVOID_LIGHT_PROTOCOL_I.getId());
    }
}
