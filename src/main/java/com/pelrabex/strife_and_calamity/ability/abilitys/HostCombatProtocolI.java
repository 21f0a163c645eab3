/*
 * Declares a special ability with zero progress and 200 resource points that becomes eligible
 * through a flag in the world's difficulty progress extra data.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Collection;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 宿主战斗协议I
public class HostCombatProtocolI extends DifficultyAbility {
    public HostCombatProtocolI(ResourceLocation registryName) {
        super(registryName, 0, 200, DifficultyAbilityType.SPECIAL);
    }

    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 需要 spawner_attacked = true
        DifficultyProgress progress = DifficultyProgress.get(level);
        CompoundTag extra = progress.getExtraData();
        // m_128441_ on the key is checked first, and eligibility then also needs m_128471_ on the
        // same key to return true; ability ids are ignored.
        return extra.m_128441_("spawner_attacked") && extra.m_128471_("spawner_attacked");
    }
}
