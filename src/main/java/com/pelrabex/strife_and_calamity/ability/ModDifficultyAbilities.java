/*
 * Declares a custom Forge registry of DifficultyAbility and fills it through a DeferredRegister,
 * one RegistryObject per ability. The suppliers in each field create the ability objects only when
 * Forge runs registration; before that, DIFFICULTY_ABILITY_REGISTRY and the RegistryObjects are
 * not usable. DifficultyAbilityHelper reads the registry supplier for every lookup and reads
 * SUBNET_MASK_PROTOCOL's id to decide whether unlocks are announced. Each ability gets its
 * location twice, once as the registered name and once as its constructor argument. Both use the
 * "strife_and_calamity" namespace and the same path, so a rename must change both strings.
 */
package com.pelrabex.strife_and_calamity.ability;

import com.pelrabex.strife_and_calamity.ability.abilitys.AdvancedSpawnInterferenceProtocol;
import com.pelrabex.strife_and_calamity.ability.abilitys.AvoidLightProtocolI;
import com.pelrabex.strife_and_calamity.ability.abilitys.AvoidLightProtocolII;
import com.pelrabex.strife_and_calamity.ability.abilitys.BeastAmplificationI;
import com.pelrabex.strife_and_calamity.ability.abilitys.BeastAmplificationII;
import com.pelrabex.strife_and_calamity.ability.abilitys.BeastAmplificationIII;
import com.pelrabex.strife_and_calamity.ability.abilitys.BeastAmplificationIV;
import com.pelrabex.strife_and_calamity.ability.abilitys.BodySelfRecoveryProtocol;
import com.pelrabex.strife_and_calamity.ability.abilitys.BodyStrengtheningProtocolI;
import com.pelrabex.strife_and_calamity.ability.abilitys.BodyStrengtheningProtocolII;
import com.pelrabex.strife_and_calamity.ability.abilitys.BodyStrengtheningProtocolIII;
import com.pelrabex.strife_and_calamity.ability.abilitys.ChaosTrialProtocolI;
import com.pelrabex.strife_and_calamity.ability.abilitys.ChaosTrialProtocolII;
import com.pelrabex.strife_and_calamity.ability.abilitys.DayOfFrenziedScornProtocol;
import com.pelrabex.strife_and_calamity.ability.abilitys.DifficultyAbility;
import com.pelrabex.strife_and_calamity.ability.abilitys.DimensionalInfiltrationProtocol;
import com.pelrabex.strife_and_calamity.ability.abilitys.HostCombatProtocolI;
import com.pelrabex.strife_and_calamity.ability.abilitys.MalignantSpawnInterferenceProtocol;
import com.pelrabex.strife_and_calamity.ability.abilitys.PhenomenalSpawnInterferenceProtocol;
import com.pelrabex.strife_and_calamity.ability.abilitys.ProtectiveLayerProtocol;
import com.pelrabex.strife_and_calamity.ability.abilitys.SpawnInterferenceProtocol;
import com.pelrabex.strife_and_calamity.ability.abilitys.SubnetMaskProtocolAbility;
import com.pelrabex.strife_and_calamity.ability.abilitys.TimeAnchoringProtocolI;
import com.pelrabex.strife_and_calamity.ability.abilitys.TimeAnchoringProtocolII;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

public class ModDifficultyAbilities {
    
    /**
     * The registry's key lies in the "strife_and_calamity" namespace under the path
     * "difficulty_ability". Both the DeferredRegister and the builder's name are derived from this
     * one key, so they cannot drift apart.
     */
    public static final ResourceKey<Registry<DifficultyAbility>> DIFFICULTY_ABILITY_REGISTRY_KEY = 
        ResourceKey.m_135788_(new ResourceLocation("strife_and_calamity", "difficulty_ability"));
    
    /**
     * Entries added here are namespaced by "strife_and_calamity". An ability registered as
     * "beast_amplification_i" therefore becomes the location
     * "strife_and_calamity:beast_amplification_i", which is the string DifficultyProgress stores.
     */
    public static final DeferredRegister<DifficultyAbility> DIFFICULTY_ABILITIES = 
        DeferredRegister.create(DIFFICULTY_ABILITY_REGISTRY_KEY, "strife_and_calamity");

    /**
     * The builder is run only when Forge creates the registries, and until then the supplier
     * yields nothing usable, which is why the helper checks for null. disableSaving keeps the
     * registry's numeric ids out of world saves. Progress is still kept across saves because it is
     * recorded as namespaced id strings rather than numeric ids.
     */
    public static final Supplier<IForgeRegistry<DifficultyAbility>> DIFFICULTY_ABILITY_REGISTRY = 
        DIFFICULTY_ABILITIES.makeRegistry(() -> 
            new RegistryBuilder<DifficultyAbility>()
                .setName(DIFFICULTY_ABILITY_REGISTRY_KEY.m_135782_())
                .disableSaving()
        );

    /**
     * Besides being an ability, this entry's id controls unlock messages. Once a level has it
     * unlocked, DifficultyAbilityHelper stays silent unless the progress extra data carries an
     * "interference" entry. Renaming its path changes which stored string that check looks for.
     */
    public static final RegistryObject<DifficultyAbility> SUBNET_MASK_PROTOCOL = 
        DIFFICULTY_ABILITIES.register("subnet_mask_protocol", 
            () -> new SubnetMaskProtocolAbility(new ResourceLocation("strife_and_calamity", "subnet_mask_protocol"))
        );
    
    /**
     * Three numbered tiers, each registered as its own id with its own class. Nothing here links
     * the tiers, so any ordering among them lives in the classes' prerequisite checks.
     */
    public static final RegistryObject<DifficultyAbility> BODY_STRENGTHENING_PROTOCOL_I = 
        DIFFICULTY_ABILITIES.register("body_strengthening_protocol_i", 
            () -> new BodyStrengtheningProtocolI(new ResourceLocation("strife_and_calamity", "body_strengthening_protocol_i"))
        );
    public static final RegistryObject<DifficultyAbility> BODY_STRENGTHENING_PROTOCOL_II = 
        DIFFICULTY_ABILITIES.register("body_strengthening_protocol_ii", 
            () -> new BodyStrengtheningProtocolII(new ResourceLocation("strife_and_calamity", "body_strengthening_protocol_ii"))
        );
    public static final RegistryObject<DifficultyAbility> BODY_STRENGTHENING_PROTOCOL_III = 
        DIFFICULTY_ABILITIES.register("body_strengthening_protocol_iii", 
            () -> new BodyStrengtheningProtocolIII(new ResourceLocation("strife_and_calamity", "body_strengthening_protocol_iii"))
        );
    /**
     * Registered under "body_self_recovery_protocol". Like every entry here, its constructor
     * location must match the registered name.
     */
    public static final RegistryObject<DifficultyAbility> BODY_SELF_RECOVERY_PROTOCOL = 
        DIFFICULTY_ABILITIES.register("body_self_recovery_protocol", 
            () -> new BodySelfRecoveryProtocol(new ResourceLocation("strife_and_calamity", "body_self_recovery_protocol"))
        );
    
    /**
     * Four numbered tiers follow, each with its own class; the suffix in the id must match the
     * class's tier.
     */
    public static final RegistryObject<DifficultyAbility> BEAST_AMPLIFICATION_I = 
        DIFFICULTY_ABILITIES.register("beast_amplification_i", 
            () -> new BeastAmplificationI(new ResourceLocation("strife_and_calamity", "beast_amplification_i"))
        );
    
    public static final RegistryObject<DifficultyAbility> BEAST_AMPLIFICATION_II = 
        DIFFICULTY_ABILITIES.register("beast_amplification_ii", 
            () -> new BeastAmplificationII(new ResourceLocation("strife_and_calamity", "beast_amplification_ii"))
        );
    
    public static final RegistryObject<DifficultyAbility> BEAST_AMPLIFICATION_III = 
        DIFFICULTY_ABILITIES.register("beast_amplification_iii", 
        () -> new BeastAmplificationIII(new ResourceLocation("strife_and_calamity", "beast_amplification_iii"))
        );
    
    public static final RegistryObject<DifficultyAbility> BEAST_AMPLIFICATION_IV = 
        DIFFICULTY_ABILITIES.register("beast_amplification_iv", 
            () -> new BeastAmplificationIV(new ResourceLocation("strife_and_calamity", "beast_amplification_iv"))
        );
    
    /**
     * The spawn interference group has four separately registered entries: plain, advanced,
     * malignant and phenomenal. Each is a distinct id and class, so unlocking one stores only that
     * one's string.
     */
    public static final RegistryObject<DifficultyAbility> SPAWN_INTERFERENCE_PROTOCOL = 
        DIFFICULTY_ABILITIES.register("spawn_interference_protocol", 
            () -> new SpawnInterferenceProtocol(new ResourceLocation("strife_and_calamity", "spawn_interference_protocol"))
        );
    
    public static final RegistryObject<DifficultyAbility> ADVANCED_SPAWN_INTERFERENCE_PROTOCOL =
        DIFFICULTY_ABILITIES.register("advanced_spawn_interference_protocol",
            () -> new AdvancedSpawnInterferenceProtocol(new ResourceLocation("strife_and_calamity", "advanced_spawn_interference_protocol"))
        );

    public static final RegistryObject<DifficultyAbility> MALIGNANT_SPAWN_INTERFERENCE_PROTOCOL =
        DIFFICULTY_ABILITIES.register("malignant_spawn_interference_protocol",
            () -> new MalignantSpawnInterferenceProtocol(new ResourceLocation("strife_and_calamity", "malignant_spawn_interference_protocol"))
        );

    public static final RegistryObject<DifficultyAbility> PHENOMENAL_SPAWN_INTERFERENCE_PROTOCOL =
        DIFFICULTY_ABILITIES.register("phenomenal_spawn_interference_protocol",
            () -> new PhenomenalSpawnInterferenceProtocol(new ResourceLocation("strife_and_calamity", "phenomenal_spawn_interference_protocol"))
        );

    /**
     * Two numbered tiers with their own classes, registered under "_i" and "_ii" paths.
     */
    public static final RegistryObject<DifficultyAbility> CHAOS_TRIAL_PROTOCOL_I =
        DIFFICULTY_ABILITIES.register("chaos_trial_protocol_i",
            () -> new ChaosTrialProtocolI(new ResourceLocation("strife_and_calamity", "chaos_trial_protocol_i"))
        );

    public static final RegistryObject<DifficultyAbility> CHAOS_TRIAL_PROTOCOL_II =
        DIFFICULTY_ABILITIES.register("chaos_trial_protocol_ii",
            () -> new ChaosTrialProtocolII(new ResourceLocation("strife_and_calamity", "chaos_trial_protocol_ii"))
        );

    public static final RegistryObject<DifficultyAbility> HOST_COMBAT_PROTOCOL_I =
        DIFFICULTY_ABILITIES.register("host_combat_protocol_i",
            () -> new HostCombatProtocolI(new ResourceLocation("strife_and_calamity", "host_combat_protocol_i"))
        );

    /**
     * Registered under "dimensional_infiltration_protocol", with the same location passed to its
     * constructor.
     */
    public static final RegistryObject<DifficultyAbility> DIMENSIONAL_INFILTRATION_PROTOCOL =
        DIFFICULTY_ABILITIES.register("dimensional_infiltration_protocol",
            () -> new DimensionalInfiltrationProtocol(new ResourceLocation("strife_and_calamity", "dimensional_infiltration_protocol"))
        );

    /**
     * Two numbered tiers, each a separate entry and class.
     */
    public static final RegistryObject<DifficultyAbility> AVOID_LIGHT_PROTOCOL_I =
        DIFFICULTY_ABILITIES.register("avoid_light_protocol_i",
            () -> new AvoidLightProtocolI(new ResourceLocation("strife_and_calamity", "avoid_light_protocol_i"))
        );

    public static final RegistryObject<DifficultyAbility> AVOID_LIGHT_PROTOCOL_II =
        DIFFICULTY_ABILITIES.register("avoid_light_protocol_ii",
            () -> new AvoidLightProtocolII(new ResourceLocation("strife_and_calamity", "avoid_light_protocol_ii"))
        );

    /**
     * Registered under "protective_layer_protocol"; the constructor location repeats the
     * registered name.
     */
    public static final RegistryObject<DifficultyAbility> PROTECTIVE_LAYER_PROTOCOL =
        DIFFICULTY_ABILITIES.register("protective_layer_protocol",
            () -> new ProtectiveLayerProtocol(new ResourceLocation("strife_and_calamity", "protective_layer_protocol"))
        );

    /**
     * Two numbered tiers; as with the other pairs, the id path and the constructor location are
     * written out separately and must agree.
     */
    public static final RegistryObject<DifficultyAbility> TIME_ANCHORING_PROTOCOL_I =
        DIFFICULTY_ABILITIES.register("time_anchoring_protocol_i",
            () -> new TimeAnchoringProtocolI(new ResourceLocation("strife_and_calamity", "time_anchoring_protocol_i"))
        );

    public static final RegistryObject<DifficultyAbility> TIME_ANCHORING_PROTOCOL_II =
        DIFFICULTY_ABILITIES.register("time_anchoring_protocol_ii",
            () -> new TimeAnchoringProtocolII(new ResourceLocation("strife_and_calamity", "time_anchoring_protocol_ii"))
        );

    /**
     * The last entry; a new ability added below it needs an id that is unique within this
     * DeferredRegister.
     */
    public static final RegistryObject<DifficultyAbility> DAY_OF_FRENZIED_SCORN_PROTOCOL =
        DIFFICULTY_ABILITIES.register("day_of_frenzied_scorn_protocol", 
            () -> new DayOfFrenziedScornProtocol(new ResourceLocation("strife_and_calamity", "day_of_frenzied_scorn_protocol"))
        );
}
