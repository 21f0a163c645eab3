/*
 * A harmful MobEffect that adds no per-tick behaviour and only changes attributes. When applied,
 * m_6385_ puts one MULTIPLY_BASE modifier on f_22279_ and one on f_22281_, each sized by the
 * level. On removal, m_6386_ takes them off again. The two fixed UUIDs are the only link between
 * the two steps.
 */
package com.pelrabex.strife_and_calamity.effect.debuff;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.NotNull;

public class ElectricDisorder extends MobEffect {
    // 定义属性修饰符的UUID，确保唯一性
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("a1b2c3d4-1234-5678-90ab-cdef12345679");
    private static final UUID ATTACK_MODIFIER_UUID = UUID.fromString("a1b2c3d4-1234-5678-90ab-cdef12345680");

    public ElectricDisorder() {
        super(MobEffectCategory.HARMFUL, 0xAAFF
        );
    }

    @Override
    public void m_6385_(@NotNull LivingEntity entity, @NotNull AttributeMap attributeMap, int amplifier) {
        // 计算基于等级的属性修改值（每级降低5%速度和10%攻击力）
        double speedReduction = -0.05 * (amplifier + 1);
        // At amplifier 0 this gives -0.05 and -0.1; at amplifier 2 it gives -0.15 and -0.3.
        // MULTIPLY_BASE scales each by the attribute's base value.
        double attackReduction = -0.1 * (amplifier + 1);

        // 应用速度修改
        applyModifier(entity, Attributes.f_22279_, speedReduction, SPEED_MODIFIER_UUID);

        // 应用攻击力修改
        applyModifier(entity, Attributes.f_22281_, attackReduction, ATTACK_MODIFIER_UUID);
    }

    @Override
    public void m_6386_(@NotNull LivingEntity entity, @NotNull AttributeMap attributeMap, int amplifier) {
        // 移除速度修改
        AttributeInstance speedAttr = entity.m_21051_(Attributes.f_22279_);
        // Entities without the attribute return null and are skipped, matching the early return in
        // applyModifier.
        if (speedAttr != null) {
            speedAttr.m_22120_(SPEED_MODIFIER_UUID);
        }

        // 移除攻击力修改
        AttributeInstance attackAttr = entity.m_21051_(Attributes.f_22281_);
        if (attackAttr != null) {
            attackAttr.m_22120_(ATTACK_MODIFIER_UUID);
        }
    }

    /**
     * Applies an amount to an attribute under a fixed id. Removing by uuid before adding means
     * that applying again at a new level replaces the old amount instead of adding a second
     * modifier.
     */
    private void applyModifier(LivingEntity entity, Attribute attribute, double amount, UUID uuid) {
        AttributeInstance instance = entity.m_21051_(attribute);
        // No attribute instance means the entity has nothing to modify, so nothing is added or
        // removed.
        if (instance == null) return;

        // 移除旧修饰符（防止叠加）
        instance.m_22120_(uuid);

        // 只有当修改值不为0时才添加新修饰符
        if (amount != 0) {
            AttributeModifier modifier = new AttributeModifier(
                    uuid,
                    "electric_disorder",
                    amount,
                    AttributeModifier.Operation.MULTIPLY_BASE
            );
            instance.m_22125_(modifier);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Since this never returns true, all of the effect comes from the attribute modifiers.
        return false; // 不需要周期性效果
    }
}
