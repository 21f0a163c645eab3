// Stand-in for Minecraft's DamageTypeTags: tag keys of damage types (members are fixed in DamageType).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));

    TagKey<DamageType> f_268725_ = new TagKey<>(REGISTRY, new ResourceLocation("is_lightning"));
    TagKey<DamageType> IS_FIRE = new TagKey<>(REGISTRY, new ResourceLocation("is_fire"));
    TagKey<DamageType> IS_PROJECTILE = new TagKey<>(REGISTRY, new ResourceLocation("is_projectile"));
    TagKey<DamageType> IS_DROWNING = new TagKey<>(REGISTRY, new ResourceLocation("is_drowning"));
    TagKey<DamageType> IS_FREEZING = new TagKey<>(REGISTRY, new ResourceLocation("is_freezing"));
    TagKey<DamageType> BYPASSES_INVULNERABILITY = new TagKey<>(REGISTRY, new ResourceLocation("bypasses_invulnerability"));
}
