/*
 * Declares a special ability with 500 progress and 100 resource points. Its eligibility comes from
 * a counter in the world's difficulty progress extra data, not from other unlocked abilities.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 避光协议I
public class AvoidLightProtocolI extends DifficultyAbility {
    public AvoidLightProtocolI(ResourceLocation registryName) {
        super(registryName, 500, 100, DifficultyAbilityType.SPECIAL);
    }

    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 需要避光进度至少为10
        DifficultyProgress progress = DifficultyProgress.get(level);
        // If m_128441_ reports the AvoidLightProgress key as false, return early, so a world that
        // never recorded the counter is ineligible.
        if (!progress.getExtraData().m_128441_("AvoidLightProgress")) {
            return false;
        }
        int AvoidLightProgress = progress.getExtraData().m_128451_("AvoidLightProgress");
        // The threshold is inclusive: a stored value of 10 passes and 9 fails.
        return AvoidLightProgress >= 10;
    }
}
