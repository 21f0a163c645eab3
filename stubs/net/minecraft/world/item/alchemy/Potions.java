// Stand-in for Minecraft's Potions: the vanilla potions the mod throws, with vanilla durations and amplifiers.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Potion EMPTY = new Potion("empty");
    /** HARMING */
    public static final Potion f_43582_ = new Potion("harming", new MobEffectInstance(MobEffects.HARM, 1));
    /** STRONG_HARMING */
    public static final Potion f_43583_ = new Potion("strong_harming", new MobEffectInstance(MobEffects.HARM, 1, 1));
    /** POISON */
    public static final Potion f_43584_ = new Potion("poison", new MobEffectInstance(MobEffects.f_19614_, 900));
    /** STRONG_POISON */
    public static final Potion f_43586_ = new Potion("strong_poison", new MobEffectInstance(MobEffects.f_19614_, 432, 1));
    /** WEAKNESS */
    public static final Potion f_43593_ = new Potion("weakness", new MobEffectInstance(MobEffects.f_19613_, 1800));
    /** LONG_WEAKNESS */
    public static final Potion f_43594_ = new Potion("long_weakness", new MobEffectInstance(MobEffects.f_19613_, 4800));
    /** SLOWNESS */
    public static final Potion f_43615_ = new Potion("slowness", new MobEffectInstance(MobEffects.f_19597_, 1800));
    /** LONG_SLOWNESS */
    public static final Potion f_43616_ = new Potion("long_slowness", new MobEffectInstance(MobEffects.f_19597_, 4800));

    /**
     * Loads this class (and so makes every constant known by name).
     */
    public static void init() {
    }
}
