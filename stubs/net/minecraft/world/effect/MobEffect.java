// Stand-in for Minecraft's MobEffect: a status effect (category, colour); subclasses hook add/remove/tick.
// The vanilla effects are plain instances; regeneration, poison, wither and the instant effects act as in the game.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final boolean instantenous;

    protected MobEffect(MobEffectCategory category, int color) {
        this(category, color, false);
    }

    MobEffect(MobEffectCategory category, int color, boolean instantenous) {
        this.category = category;
        this.color = color;
        this.instantenous = instantenous;
    }

    public MobEffectCategory m_19483_() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public boolean isInstantenous() {
        return instantenous;
    }

    public boolean isBeneficial() {
        return category == MobEffectCategory.BENEFICIAL;
    }

    /** Called when the effect is added to an entity (and again after an update, following a remove). */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
    }

    /** Called when the effect leaves an entity (removed, expired, or before an update re-adds it). */
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
    }

    /**
     * Whether m_6742_ runs this tick; the argument is the remaining duration (the entity's tick count for an
     * infinite effect).
     */
    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19605_) return interval(50, duration, amplifier);
        if (this == MobEffects.f_19614_) return interval(25, duration, amplifier);
        if (this == MobEffects.f_19615_) return interval(40, duration, amplifier);
        return instantenous && duration >= 1;
    }

    private static boolean interval(int base, int duration, int amplifier) {
        int every = base >> amplifier;
        return every <= 0 || duration % every == 0;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().magic(), 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().wither(), 1.0F);
        } else if (this == MobEffects.HEAL && !entity.isUndead() || this == MobEffects.HARM && entity.isUndead()) {
            entity.m_5634_((float) Math.max(4 << amplifier, 0));
        } else if (this == MobEffects.HARM || this == MobEffects.HEAL) {
            entity.m_6469_(entity.m_269291_().magic(), (float) (6 << amplifier));
        }
    }

    /**
     * An instant effect reaching an entity (a splash potion); `proximity` 1.0 is a direct hit.
     */
    public void applyInstantenousEffect(@Nullable Entity source, @Nullable Entity indirectSource, LivingEntity entity,
                                        int amplifier, double proximity) {
        if (this == MobEffects.HEAL && !entity.isUndead() || this == MobEffects.HARM && entity.isUndead()) {
            entity.m_5634_((float) (int) (proximity * (double) (4 << amplifier) + 0.5D));
        } else if (this == MobEffects.HARM || this == MobEffects.HEAL) {
            int amount = (int) (proximity * (double) (6 << amplifier) + 0.5D);
            entity.m_6469_(source == null ? entity.m_269291_().magic()
                    : entity.m_269291_().indirectMagic(source, indirectSource), (float) amount);
        } else {
            m_6742_(entity, amplifier);
        }
    }

    /** "effect.<namespace>.<path>" from the registry id (the translation key). */
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        // Keeps any '/' in the path and gives "effect.unregistered"; Minecraft turns '/' into '.'
        // and gives "effect.unregistered_sadface".
        return id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
