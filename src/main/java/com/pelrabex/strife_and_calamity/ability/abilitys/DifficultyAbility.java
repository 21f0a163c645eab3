/*
 * Base type for every ability in this package. It holds a final id, required difficulty progress,
 * required resource points and a category, and exposes them through getters. Subclasses pass these
 * values to the constructor and override hasPrerequisite to chain to other abilities or to read
 * world state. Translation keys for name and description are built from the id.
 */
package com.pelrabex.strife_and_calamity.ability.abilitys;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityType;

import java.util.Collection;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// 灾厄能力抽象类
public abstract class DifficultyAbility {
    /**
     * Also the source of both translation keys built below, so changing the id changes the
     * displayed text keys.
     */
    protected final ResourceLocation registryName;
    protected final int requiredDifficultyProgress;
    protected final int requiredResourcePoints;
    protected final DifficultyAbilityType type;

    public DifficultyAbility(ResourceLocation registryName, int requiredDifficultyProgress, int requiredResourcePoints, DifficultyAbilityType type) {
        this.registryName = registryName;
        this.requiredDifficultyProgress = requiredDifficultyProgress;
        this.requiredResourcePoints = requiredResourcePoints;
        this.type = type;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public int getRequiredDifficultyProgress() {
        return requiredDifficultyProgress;
    }

    public int getRequiredResourcePoints() {
        return requiredResourcePoints;
    }

    public DifficultyAbilityType getType() {
        return type;
    }

    public Component getName() {
        // The key joins m_135827_ and m_135815_ of the id after a fixed prefix; parts a and b give
        // difficulty_ability.a.b.
        String key = "difficulty_ability." + registryName.m_135827_() + "." + registryName.m_135815_();
        return Component.m_237115_(key);
    }

    public Component getDescription() {
        // Same key as getName plus a .desc suffix, so name and description keys always stay
        // paired.
        String key = "difficulty_ability." + registryName.m_135827_() + "." + registryName.m_135815_() + ".desc";
        return Component.m_237115_(key);
    }

    /**
     * 检查是否满足前置条件。
     * 此方法用于构建“升级树”，确保玩家在获得本能力前已满足其逻辑要求。
     * @param unlockedAbilityIds 玩家已解锁的能力ID列表。
     * @param level 事件发生所在的世界。
     * @return 如果满足前置条件，返回true。
     */
    public boolean hasPrerequisite(Collection<ResourceLocation> unlockedAbilityIds, ServerLevel level) {
        // This default keeps any ability without an override eligible, whatever the unlocked
        // collection or level holds.
        return true;
    }
}
