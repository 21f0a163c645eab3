/*
 * A harmful MobEffect that, for entities that are Mobs, calls m_6710_(null) on durations that are
 * multiples of 20.
 */
package com.pelrabex.strife_and_calamity.effect.debuff;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.NotNull;

public class FallacyLoop extends MobEffect {
    public FallacyLoop() {
        super(MobEffectCategory.HARMFUL, 0xFFFFFF
    );
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        // Any LivingEntity that is not a Mob passes through unchanged.
        if (entity instanceof Mob mob){
            // 移除对任何实体的攻击意图
            mob.m_6710_(null);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // 周期性触发效果
        return duration % 20 == 0;
    }
}
