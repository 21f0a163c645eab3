/*
 * Declares an interference ability with 1500 difficulty progress and 500 resource points. It
 * becomes eligible only once the basic spawn interference ability is among the unlocked ids.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 高级刷怪干扰协议
public class AdvancedSpawnInterferenceProtocol extends DifficultyAbility {
    public AdvancedSpawnInterferenceProtocol(ResourceLocation id) {
        // Arguments follow the base constructor order: id, required difficulty progress, required
        // resource points, ability type.
        super(id, 1500, 500, DifficultyAbilityType.INTERFERENCE);
    }

    /**
     * Looks up the basic protocol's id in the unlocked collection, so an empty collection gives
     * false.
     */
    @Override
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // 拥有刷怪干扰协议
        return unlockedAbilityIds.contains(ModDifficultyAbilities.SPAWN_INTERFERENCE_PROTOCOL.getId());
    }
}
