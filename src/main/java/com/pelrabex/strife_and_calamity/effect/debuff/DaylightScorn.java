/*
 * A harmful MobEffect built like the beneficial one: on a ServerLevel, at a light value above 12,
 * its stronger roll calls m_7311_(100) and deals damage from m_269111_().m_269549_(), and its
 * weaker roll adds or renews FALLACY_LOOP. Particles and the 20-tick duration check are the same
 * as in the buff.
 */
package com.pelrabex.strife_and_calamity.effect.debuff;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.effect.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class DaylightScorn extends MobEffect {
    public DaylightScorn() {
        super(MobEffectCategory.HARMFUL, 0xFFAA00
    );
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            amplifier += 1;
            int light = entity.m_9236_().m_46803_(entity.m_20183_());
            if (light > 12) {
                if (entity.m_217043_().m_188501_() < amplifier * 0.2){
                    // m_7311_ gets a fixed 100 regardless of level, and only the damage amount
                    // that follows scales with amplifier.
                    entity.m_7311_(100);
                    // At base level 0 (stored 1) and healthMultiplier 1.0, this deals 2.0.
                    entity.m_6469_(serverLevel.m_269111_().m_269549_(), (float) (Config.healthMultiplier * amplifier * 2));
                }
                if (entity.m_217043_().m_188501_() < amplifier * 0.02){
                    MobEffectInstance fallacyLoop = entity.m_21124_(ModEffects.FALLACY_LOOP.get());
                    if (fallacyLoop != null) {
                        // The renewed instance never drops below 2000 ticks or amplifier 4. An
                        // existing 300-tick, amplifier 1 instance becomes max(2000, 500) = 2000
                        // and max(4, 2) = 4. A 2500-tick, amplifier 5 instance becomes 2700 and 6.
                        entity.m_7292_(new MobEffectInstance(ModEffects.FALLACY_LOOP.get(), Math.max(2000, 200 + fallacyLoop.m_19557_()),Math.max(4, 1 + fallacyLoop.m_19564_())));
                    }else {
                        // A first application has duration 200 and the constructor's default
                        // amplifier.
                        entity.m_7292_(new MobEffectInstance(ModEffects.FALLACY_LOOP.get(), 200));
                    }
                }

            }

            if (serverLevel.f_46441_.m_188501_() < 0.1f) {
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
        return duration % 20 == 0;
    }
}
