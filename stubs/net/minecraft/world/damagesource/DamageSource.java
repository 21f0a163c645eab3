// Stand-in for Minecraft's DamageSource: a damage type with the causing and the direct entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity causingEntity;
    @Nullable private final Entity directEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(DamageType type) {
        this(type, null, null);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.is(tag);
    }

    /** The entity responsible (the shooter for a projectile). */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** The entity that touched the victim (the projectile itself for a shot). */
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    public DamageType type() {
        return type;
    }

    public ResourceLocation typeId() {
        return type.id();
    }

    public String getMsgId() {
        return type.msgId();
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.id() + ")";
    }
}
