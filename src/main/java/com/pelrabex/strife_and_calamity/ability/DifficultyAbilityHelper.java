/*
 * Answers questions about difficulty abilities for one server level by joining two sources: the
 * ability registry built in ModDifficultyAbilities and the per-level DifficultyProgress record,
 * which stores unlocked abilities as strings. canUnlockAbility is the single gate.
 * getAvailableAbilities and unlockAbility both pass through it, and unlockRandomAvailableAbility
 * chains the two. Unlocking spends resource points, may announce the unlock, and then records the
 * id string.
 */
package com.pelrabex.strife_and_calamity.ability;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.ability.abilitys.DifficultyAbility;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.registries.IForgeRegistry;

public class DifficultyAbilityHelper {
    
    /**
     * Stored strings are parsed back into locations, and any string whose parse gives null is
     * dropped rather than failing the whole list.
     */
    public static List<ResourceLocation> getUnlockedAbilityIds(ServerLevel level) {
        DifficultyProgress progress = DifficultyProgress.get(level);
        List<ResourceLocation> ids = new ArrayList<>();
        for (String idString : progress.getUnlockedAbilityIds()) {
            ResourceLocation loc = ResourceLocation.m_135820_(idString);
            if (loc != null) {
                ids.add(loc);
            }
        }
        return ids;
    }
    
    public static boolean isAbilityUnlocked(ServerLevel level, ResourceLocation abilityId) {
        DifficultyProgress progress = DifficultyProgress.get(level);
        return progress.hasUnlockedAbility(abilityId.toString());
    }
    
    /**
     * Checks run cheapest-first and stop at the first failure: disabled, already unlocked,
     * unregistered, progress below the requirement, too few points, then prerequisites. Because
     * both comparisons use "<", an equal value passes; with progress 50 and a requirement of 50
     * the ability can unlock.
     */
    public static boolean canUnlockAbility(ServerLevel level, ResourceLocation abilityId) {
        if (isAbilityDisabled(abilityId)) {
            return false;
        }
        
        if (isAbilityUnlocked(level, abilityId)) {
            return false;
        }
        
        DifficultyAbility ability = getAbility(abilityId);
        if (ability == null) {
            return false;
        }
        
        DifficultyProgress progress = DifficultyProgress.get(level);
        if (progress.getProgress() < ability.getRequiredDifficultyProgress()) {
            return false;
        }
        
        if (progress.getResourcePoints() < ability.getRequiredResourcePoints()) {
            return false;
        }
        
        List<ResourceLocation> unlocked = getUnlockedAbilityIds(level);
        return ability.hasPrerequisite(unlocked, level);
    }
    
    /**
     * The points are taken before the id is stored, so a failed subtraction returns false and
     * leaves nothing recorded.
     */
    public static boolean unlockAbility(ServerLevel level, ResourceLocation abilityId) {
        if (!canUnlockAbility(level, abilityId)) {
            return false;
        }
        
        DifficultyAbility ability = getAbility(abilityId);
        if (ability == null) {
            return false;
        }
        
        DifficultyProgress progress = DifficultyProgress.get(level);
        if (!progress.subtractResourcePoints(ability.getRequiredResourcePoints())) {
            return false;
        }
        
        ResourceLocation protocolId = ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId();
        CompoundTag extra = progress.getExtraData();
        // This is read before the current id is added, so unlocking the subnet mask protocol
        // itself is still announced.
        boolean protocolUnlocked = (protocolId != null && progress.hasUnlockedAbility(protocolId.toString()));
        boolean interference = extra.m_128441_("interference");

        // The announcement is silent only when the protocol is unlocked and the extra data has no
        // "interference" entry; any other combination announces.
        boolean shouldBroadcast = (!protocolUnlocked || interference);

        if (shouldBroadcast) {
            Component msg = Component.m_237110_(
                "difficulty_ability.unlock",
                ability.getName()
            );
            level.m_7654_().m_6846_().m_240416_(msg, false);
        }
        
        progress.addUnlockedAbility(abilityId.toString());
        return true;
    }
    
    /**
     * Returns an empty list while the registry supplier still yields null, and otherwise keeps
     * each registered ability that canUnlockAbility accepts.
     */
    public static List<DifficultyAbility> getAvailableAbilities(ServerLevel level) {
        List<DifficultyAbility> available = new ArrayList<>();
        
        IForgeRegistry<DifficultyAbility> registry = ModDifficultyAbilities.DIFFICULTY_ABILITY_REGISTRY.get();
        if (registry == null) {
            return available;
        }
        
        for (DifficultyAbility ability : registry) {
            ResourceLocation id = ability.getRegistryName();
            if (canUnlockAbility(level, id)) {
                available.add(ability);
            }
        }
        
        return available;
    }
    
    /**
     * Stored ids that are no longer in the registry are skipped, so the result can be shorter than
     * the stored list.
     */
    public static List<DifficultyAbility> getUnlockedAbilities(ServerLevel level) {
        List<DifficultyAbility> list = new ArrayList<>();
        
        IForgeRegistry<DifficultyAbility> registry = ModDifficultyAbilities.DIFFICULTY_ABILITY_REGISTRY.get();
        if (registry == null) {
            return list;
        }
        
        for (ResourceLocation id : getUnlockedAbilityIds(level)) {
            DifficultyAbility ability = registry.getValue(id);
            if (ability != null) {
                list.add(ability);
            }
        }
        
        return list;
    }
    
    /**
     * Null both when the registry is not built yet and when the id is not registered.
     */
    public static DifficultyAbility getAbility(ResourceLocation id) {
        IForgeRegistry<DifficultyAbility> registry = ModDifficultyAbilities.DIFFICULTY_ABILITY_REGISTRY.get();
        return registry != null ? registry.getValue(id) : null;
    }
    
    public static boolean unlockRandomAvailableAbility(ServerLevel level) {
        List<DifficultyAbility> available = getAvailableAbilities(level);
        
        if (available.isEmpty()) {
            return false;
        }
        
        // The index comes from the level's random source and is bounded by the list size; with 3
        // candidates it is 0, 1 or 2. The unlock can still return false if spending the points
        // fails.
        DifficultyAbility ability = available.get(level.m_213780_().m_188503_(available.size()));
        return unlockAbility(level, ability.getRegistryName());
    }
    
    /**
     * A null id counts as disabled. A null config set means that no ability is disabled.
     */
    public static boolean isAbilityDisabled(ResourceLocation abilityId) {
        if (abilityId == null){
            return true;
        }
        else {
            Set<ResourceLocation> disabled = Config.disabledDifficultyAbilities;
            return disabled != null && disabled.contains(abilityId);
        }
    }
}
