// Stand-in for Minecraft's Potion: a named potion type with the effects it gives.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private static final Map<String, Potion> BY_NAME = new LinkedHashMap<>();

    private final String name;
    private final List<MobEffectInstance> effects;

    /**
     * A potion known by its id ("minecraft:poison" or just "poison").
     */
    public Potion(String name, MobEffectInstance... effects) {
        this.name = name.contains(":") ? name : "minecraft:" + name;
        this.effects = List.of(effects);
        BY_NAME.put(this.name, this);
    }

    /**
     * The potion with this id (a missing namespace means minecraft), or null.
     */
    @Nullable
    public static Potion byName(String name) {
        // Unknown ids give null here; Minecraft returns its empty potion.
        Potions.init();
        return BY_NAME.get(name.contains(":") ? name : "minecraft:" + name);
    }

    public String getName() {
        return name;
    }

    /**
     * Fresh copies of the potion's effects.
     */
    public List<MobEffectInstance> getEffects() {
        return effects.stream()
                .map(effect -> new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()))
                .toList();
    }

    @Override
    public String toString() {
        return name;
    }
}
