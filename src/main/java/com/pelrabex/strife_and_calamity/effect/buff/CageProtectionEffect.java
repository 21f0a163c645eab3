/*
 * Adds a flat 10 to m_6103_ through m_7911_ in m_6385_, and takes 10 back in m_6386_, floored at
 * 0.
 */
package com.pelrabex.strife_and_calamity.effect.buff;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import org.jetbrains.annotations.NotNull;

public class CageProtectionEffect extends MobEffect {
    private static final float ABSORPTION_AMOUNT = 10.0F;

    public CageProtectionEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x182C39);
    }

    @Override
    public void m_6385_(LivingEntity entity, @NotNull AttributeMap pAttributeMap, int pAmplifier) {
        // 开局提供10吸收
        entity.m_7911_(entity.m_6103_() + ABSORPTION_AMOUNT);
        super.m_6385_(entity, pAttributeMap, pAmplifier);
    }

    @Override
    public void m_6386_(LivingEntity entity, @NotNull AttributeMap pAttributeMap, int pAmplifier) {
        // 效果移除时移除吸收
        float currentAbsorption = entity.m_6103_();
        // Only 10 is subtracted, so absorption from other sources survives. If some was already
        // used up, for example 4 left, the result is clamped to 0 rather than going negative.
        entity.m_7911_(Math.max(0, currentAbsorption - ABSORPTION_AMOUNT));
        super.m_6386_(entity, pAttributeMap, pAmplifier);
    }
}
