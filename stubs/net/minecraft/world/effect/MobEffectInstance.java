// Stand-in for Minecraft's MobEffectInstance: an effect with its remaining duration (-1 = infinite) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.Objects;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = Objects.requireNonNull(effect, "effect");
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible);
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    public boolean hasRemainingDuration() {
        return isInfiniteDuration() || duration > 0;
    }

    /**
     * Merges a re-application into this instance: a higher amplifier replaces amplifier and duration; the same
     * amplifier with a longer (or infinite) duration extends it. True when something changed.
     */
    public boolean update(MobEffectInstance other) {
        // A different effect returns false with nothing merged, unlike Minecraft, which logs a
        // warning and merges anyway.
        if (other.effect != effect) return false;
        boolean changed = false;
        // A stronger effect simply overwrites this one, unlike Minecraft, which keeps a weaker but
        // longer effect hidden underneath and restores it when the stronger one runs out; the stub
        // has no hidden effect at all.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && isShorterDurationThan(other)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient && (!other.ambient || changed)) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !isInfiniteDuration() && (other.isInfiniteDuration() || duration < other.duration);
    }

    /**
     * One tick on the entity: runs the effect's m_6742_ when m_6584_ says so (with the remaining duration, or the
     * entity's tick count for an infinite effect), then counts the duration down. False once it has run out.
     */
    public boolean tick(LivingEntity entity) {
        if (hasRemainingDuration()) {
            int clock = isInfiniteDuration() ? entity.f_19797_ : duration;
            if (effect.m_6584_(clock, amplifier)) {
                effect.m_6742_(entity, amplifier);
            }
            if (!isInfiniteDuration()) --duration;
        }
        return hasRemainingDuration();
    }

    public CompoundTag save(CompoundTag tag) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        tag.m_128359_("Id", String.valueOf(id));
        tag.m_128405_("Duration", duration);
        tag.m_128405_("Amplifier", amplifier);
        tag.m_128379_("Ambient", ambient);
        tag.m_128379_("ShowParticles", visible);
        return tag;
    }

    /** The instance a tag written by {@link #save} describes, or null for an unknown effect id. */
    @Nullable
    public static MobEffectInstance load(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Id"));
        MobEffect effect = id == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(id);
        if (effect == null) return null;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"),
                tag.m_128471_("Ambient"), !tag.m_128441_("ShowParticles") || tag.m_128471_("ShowParticles"));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MobEffectInstance o && o.effect == effect && o.duration == duration
                && o.amplifier == amplifier && o.ambient == ambient;
    }

    @Override
    public int hashCode() {
        return Objects.hash(effect, duration, amplifier, ambient);
    }

    @Override
    public String toString() {
        // Starts with the effect's registry id, unlike Minecraft, which starts with the
        // translation key and also appends particle and icon flags when they are off.
        String text = effect + (amplifier > 0 ? " x " + (amplifier + 1) : "");
        return text + ", Duration: " + (isInfiniteDuration() ? "infinite" : String.valueOf(duration));
    }
}
