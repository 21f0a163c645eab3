/*
 * Declares an interference ability with 1000 progress and 500 resource points. Its eligibility
 * comes from a list stored in the world's difficulty progress extra data under a public key
 * constant. It needs no other unlocked ability.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Collection;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 空间渗透协议
public class DimensionalInfiltrationProtocol extends DifficultyAbility {
    public DimensionalInfiltrationProtocol(ResourceLocation registryName) {
        super(registryName, 1000, 500, DifficultyAbilityType.INTERFERENCE);
    }

    /**
     * Public constant; anything writing this data must use the same string, or this check never
     * finds the list.
     */
    public static final String VISITED_DIMENSIONS_KEY = "visited_dimensions";  // 键名常量

    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        DifficultyProgress progress = DifficultyProgress.get(level);
        CompoundTag extraData = progress.getExtraData();
        
        // 检查visited_dimensions是否存在且类型为ListTag
        if (extraData.m_128425_(VISITED_DIMENSIONS_KEY, 9)) {  // 9 corresponds to LIST.getId()
            ListTag list = extraData.m_128437_(VISITED_DIMENSIONS_KEY, 8);  // 8 corresponds to STRING.getId()
            // Counts entries, not distinct values: two identical entries still pass, while a
            // single entry fails.
            return list.size() >= 2;  // 遍历过至少两个维度
        }
        // A missing key, or a value that fails the m_128425_ check, leaves the ability ineligible.
        return false;
    }
}
