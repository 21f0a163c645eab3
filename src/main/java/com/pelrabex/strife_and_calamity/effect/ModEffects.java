/*
 * Declares the mod's seven mob effects in one deferred register under the "strife_and_calamity"
 * namespace, each built by its class's no-argument constructor. The effect classes reach one
 * another through these static handles. For example, BeastInTheCage swaps itself for
 * FIRE_OF_THE_BURNING_CAGE and grants CAGE_PROTECTION, DAYLIGHT_SCORN or
 * SUN_SWOLLEN_FRENZIED_DUSK.
 */
package com.pelrabex.strife_and_calamity.effect;

import com.pelrabex.strife_and_calamity.effect.buff.BeastInTheCage;
import com.pelrabex.strife_and_calamity.effect.buff.CageProtectionEffect;
import com.pelrabex.strife_and_calamity.effect.buff.SunSwollenFrenziedDusk;
import com.pelrabex.strife_and_calamity.effect.debuff.DaylightScorn;
import com.pelrabex.strife_and_calamity.effect.debuff.ElectricDisorder;
import com.pelrabex.strife_and_calamity.effect.debuff.FallacyLoop;
import com.pelrabex.strife_and_calamity.effect.debuff.FireOfTheBurningCage;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    /**
     * Each supplier runs only when Forge fires registration for MOB_EFFECTS, so the RegistryObject
     * handles below must be resolved with get() at the time they are used, after that
     * registration, never during class loading.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "strife_and_calamity");

    // buff
    public static final RegistryObject<MobEffect> BEAST_IN_THE_CAGE = EFFECTS.register(
            "beast_in_the_cage", BeastInTheCage::new);

    // debuff
    public static final RegistryObject<MobEffect> FIRE_OF_THE_BURNING_CAGE = EFFECTS.register(
            "fire_of_the_burning_cage", FireOfTheBurningCage::new);

    public static final RegistryObject<MobEffect> FALLACY_LOOP = EFFECTS.register(
            "fallacy_loop", FallacyLoop::new);

    public static final RegistryObject<MobEffect> DAYLIGHT_SCORN = EFFECTS.register(
            "daylight_scorn", DaylightScorn::new);

    public static final RegistryObject<MobEffect> ELECTRIC_DISORDER = EFFECTS.register(
            "electric_disorder", ElectricDisorder::new);

    // buff
    public static final RegistryObject<MobEffect> CAGE_PROTECTION = EFFECTS.register(
            "cage_protection", CageProtectionEffect::new);

    public static final RegistryObject<MobEffect> SUN_SWOLLEN_FRENZIED_DUSK = EFFECTS.register(
            "sun_swollen_frenzied_dusk", SunSwollenFrenziedDusk::new);

}
