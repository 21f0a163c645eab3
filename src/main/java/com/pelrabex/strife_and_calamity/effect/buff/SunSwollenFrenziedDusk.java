/*
 * A beneficial MobEffect whose m_6742_ acts only on a ServerLevel. It raises the amplifier by one
 * and, when the value read into light at the entity's position is above 12, makes two rolls on the
 * entity's generator: one passes a scaled amount to m_5634_, the other calls m_21195_ for
 * FALLACY_LOOP when the entity carries it. A separate roll on the level's generator places a
 * particle near the entity, and m_6584_ accepts only durations that are multiples of 20.
 */
package com.pelrabex.strife_and_calamity.effect.buff;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.effect.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class SunSwollenFrenziedDusk extends MobEffect {
    public SunSwollenFrenziedDusk() {
        super(MobEffectCategory.BENEFICIAL, 0x55FF
    );
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // With the shift, base level 0 counts as 1, so the thresholds below start at 0.2 and
            // 0.02 instead of zero.
            amplifier += 1;
            int light = entity.m_9236_().m_46803_(entity.m_20183_());
            if (light > 12) {
                if (entity.m_217043_().m_188501_() < amplifier * 0.2){
                    // The amount is healthMultiplier * amplifier * 2, so a multiplier of 1.0 at
                    // base level 1 (stored 2) gives 4.0.
                    entity.m_5634_((float) (Config.healthMultiplier * amplifier * 2));
                }
                if (entity.m_217043_().m_188501_() < amplifier * 0.02){
                    MobEffectInstance fallacyLoop = entity.m_21124_(ModEffects.FALLACY_LOOP.get());
                    // m_21195_ is reached only when the lookup returns a non-null instance, so an
                    // entity without FALLACY_LOOP is left as it is.
                    if (fallacyLoop != null) {
                        entity.m_21195_(ModEffects.FALLACY_LOOP.get());
                    }
                }

            }

            if (serverLevel.f_46441_.m_188501_() < 0.1f) {
                // x and z take the draw minus 0.5 while y takes the raw draw, so a draw of 0.25
                // moves x by -0.25 but y by +0.25.
                double x = entity.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5D);
                double y = entity.m_20186_() + serverLevel.f_46441_.m_188500_();
                double z = entity.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5D);
                serverLevel.m_8767_(
                        ParticleTypes.f_175827_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                );
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True for 40, 20 and 0, false for 39.
        return duration % 20 == 0;
    }
}
