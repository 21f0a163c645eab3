/*
 * Declares the second time anchoring tier with 5000 progress and 500 resource points. It is gated
 * by a disorder counter in the difficulty progress extra data together with owning tier I.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Collection;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 时间锚定协议II
public class TimeAnchoringProtocolII extends DifficultyAbility {
    public TimeAnchoringProtocolII(ResourceLocation registryName) {
        super(registryName, 5000, 500, DifficultyAbilityType.SPECIAL);
    }

    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        DifficultyProgress progress = DifficultyProgress.get(level);
        CompoundTag extra = progress.getExtraData();

        // Read directly with m_128451_, without the m_128441_ presence check the avoid-light tiers
        // perform.
        int disorderCount = extra.m_128451_("time_disorder_count");
        // The comparison is strict: a count of 11 passes and 10 fails, and tier I's id must also
        // be in the unlocked collection.
        return disorderCount > 10 && unlockedAbilityIds.contains(ModDifficultyAbilities.TIME_ANCHORING_PROTOCOL_I.getId());
    }
}
