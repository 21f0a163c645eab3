/*
 * A neutral mob effect that, on server levels, drives an afflicted creature's targeting, its
 * level-scaled buffs and its side effects, gated by difficulty abilities unlocked in the world's
 * DifficultyProgress. m_6584_ answers true only for durations divisible by 20. The body m_6742_
 * records the dimension, steers Mob targets toward configured special or extra targets, and rolls
 * for CAGE_PROTECTION, spawner traps and light-based debuffs. It then rewrites per-level attribute
 * modifiers. m_6385_ adds config-driven base multipliers and m_6386_ strips both modifier pairs;
 * fixed UUIDs make each rewrite replace rather than stack.
 */
package com.pelrabex.strife_and_calamity.effect.buff;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.entity.custom.OminousSpawner;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.utils.EntityListHelper;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class BeastInTheCage extends MobEffect {

    // 唯一 ID（禁止更改，否则属性无法累加/移除）
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("f8d7b3a1-1234-5678-90ab-cdef12345678");
    /**
     * The per-level pair is removed and rewritten by applyModifier on every m_6742_ call that
     * reaches the end. The base pair below is added in m_6385_ and removed only in m_6386_.
     * removeModifiers clears only this pair.
     */
    private static final UUID ATTACK_MODIFIER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    // 基础属性乘数Modifier的UUID（静态固定，禁止更改）
    private static final UUID BASE_HEALTH_MODIFIER_UUID = UUID.fromString("b4c8d9e0-1111-2222-3333-444455556666");
    private static final UUID BASE_ATTACK_MODIFIER_UUID = UUID.fromString("c5d9e0f1-2222-3333-4444-555566667777");

    public BeastInTheCage() {
        super(MobEffectCategory.NEUTRAL, 0x3DCDD1);
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        // Everything below is server-only; on any other level the call does nothing.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // An entity that is itself a configured extra or special target cannot keep this
            // effect. Its per-level modifiers are dropped, this effect is passed to m_21195_, and
            // FIRE_OF_THE_BURNING_CAGE is applied for 400 at the same amplifier before returning.
            if (EntityListHelper.isEntityInList(entity, Config.extraTargets) || EntityListHelper.isEntityInList(entity, Config.specialTargets)) {
                removeModifiers(entity);
                entity.m_21195_(this);
                entity.m_7292_(new MobEffectInstance(ModEffects.FIRE_OF_THE_BURNING_CAGE.get(), 400, amplifier));
                return;
            }
            MobEffectInstance fallacyLoop = entity.m_21124_(ModEffects.FALLACY_LOOP.get());
            // FALLACY_LOOP can cut the rest of the call short: the remainder runs only when the
            // drawn float is at most (amplifier - fallacy amplifier) * 0.2. For example,
            // amplifiers 3 and 1 give 0.4, while an equal or higher fallacy amplifier gives a
            // threshold of 0 or less.
            if (fallacyLoop != null && ((amplifier - fallacyLoop.m_19564_()) * 0.2) < entity.m_217043_().m_188501_()) {
                return;
            }
            // 获取难度进度存储
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            // 使用扩展数据存储访问过的维度为tag
            CompoundTag extraData = progress.getExtraData();
            // The dimension id string is appended to "visited_dimensions" only when it is in
            // neither list, so each dimension is stored once and a persistent one is never copied
            // into the visited list. setExtraData writes the tag back to the progress store.
            String currentDim = serverLevel.m_46472_().m_135782_().toString();
            ListTag persistentList = extraData.m_128437_("persistent_dimensions", 8);
            ListTag visitedList = extraData.m_128437_("visited_dimensions", 8);

            if (!visitedList.contains(StringTag.m_129297_(currentDim)) && !persistentList.contains(StringTag.m_129297_(currentDim))) {
                visitedList.add(StringTag.m_129297_(currentDim));
                extraData.m_128365_("visited_dimensions", visitedList);
                progress.setExtraData(extraData);
            }

            // Retargeting only touches Mob instances, and it keeps any current target that is
            // already an extra or special target.
            if (entity instanceof Mob mob) {
                LivingEntity currentTarget = mob.m_5448_();
                boolean targetIsExtraOrSpecial = false;
                if (currentTarget != null) {
                    targetIsExtraOrSpecial = EntityListHelper.isEntityInList(currentTarget, Config.extraTargets) ||
                            EntityListHelper.isEntityInList(currentTarget, Config.specialTargets);
                }
                if (!targetIsExtraOrSpecial) {
                    // A new search is needed when there is no target, when the target also carries
                    // this effect (so afflicted mobs drop each other as targets), or when the
                    // target is a WarfareSpawner.
                    boolean shouldSearch = false;
                    if (currentTarget == null) {
                        shouldSearch = true;
                    } else if (currentTarget.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get())) {
                        shouldSearch = true;
                    } else if (currentTarget instanceof WarfareSpawner) {
                        shouldSearch = true;
                    }
                    if (shouldSearch) {
                        double searchRadius = 16.0D;
                        AABB searchBox = entity.m_20191_().m_82400_(searchRadius);
                        // Candidates lie inside the entity's bounding box grown by 16 on every
                        // side, must be special targets and pass m_6084_. Players must also fail
                        // both m_5833_ and m_7500_.
                        List<LivingEntity> specialTargets = serverLevel.m_6443_(LivingEntity.class, searchBox,
                                target -> EntityListHelper.isEntityInList(target, Config.specialTargets) &&
                                        target.m_6084_() &&
                                        (!(target instanceof Player player) || (!player.m_5833_() && !player.m_7500_())));
                        if (!specialTargets.isEmpty()) {
                            LivingEntity closestSpecial = null;
                            double closestDist = Double.MAX_VALUE;
                            // The nearest candidate by m_20280_ wins, and on a tie the first one
                            // found is kept. The chosen special target's UUID is then stored in
                            // the progress store.
                            for (LivingEntity target : specialTargets) {
                                double dist = entity.m_20280_(target);
                                if (dist < closestDist) {
                                    closestDist = dist;
                                    closestSpecial = target;
                                }
                            }
                            if (closestSpecial != null) {
                                mob.m_6710_(closestSpecial);
                                progress.addSpecialTargetUUID(closestSpecial.m_20148_().toString());
                            }
                        } else {
                            // Extra targets are searched only when no special target qualified.
                            // The search uses the same box, filters and nearest pick, but records
                            // no UUID.
                            List<LivingEntity> extraTargets = serverLevel.m_6443_(LivingEntity.class, searchBox,
                                    target -> EntityListHelper.isEntityInList(target, Config.extraTargets) &&
                                            target.m_6084_() &&
                                            (!(target instanceof Player player) || (!player.m_5833_() && !player.m_7500_())));
                            if (!extraTargets.isEmpty()) {
                                LivingEntity closestExtra = null;
                                double closestDist = Double.MAX_VALUE;
                                for (LivingEntity target : extraTargets) {
                                    double dist = entity.m_20280_(target);
                                    if (dist < closestDist) {
                                        closestDist = dist;
                                        closestExtra = target;
                                    }
                                }
                                if (closestExtra != null) {
                                    mob.m_6710_(closestExtra);
                                }
                            } else {
                                // With neither kind nearby the target is set to null, so a mob
                                // aimed at an afflicted mob or a WarfareSpawner loses that target.
                                mob.m_6710_(null);
                            }
                        }
                    }
                }
            }
            // 等级从1开始计算
            amplifier = amplifier + 1;
            // 粒子效果
            for (int i = 0; i < 3; i++) {
                // Three positions around the entity, each offset by fresh draws from
                // serverLevel.f_46441_, each get one particle of both types through m_8767_.
                double x = entity.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5);
                double y = entity.m_20186_() + serverLevel.f_46441_.m_188500_();
                double z = entity.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5);
                serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0, 0, 0, 0);
                serverLevel.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0, 0, 0, 0);
            }
            // 保护层协议：按等级概率获得笼之庇护
            if (ModDifficultyAbilities.PROTECTIVE_LAYER_PROTOCOL.getId() != null && DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.PROTECTIVE_LAYER_PROTOCOL.getId())) {
                // From here amplifier is the 1-based level, so the chance is 0.25 per level: level
                // 1 gives 0.25 and level 4 reaches 1.0. CAGE_PROTECTION (1200, amplifier 0) is
                // added only when the entity lacks it, so an active one is never refreshed.
                float chance = 0.25F * amplifier;
                if (entity.m_217043_().m_188501_() < chance && !entity.m_21023_(ModEffects.CAGE_PROTECTION.get())) {
                    entity.m_7292_(new MobEffectInstance(ModEffects.CAGE_PROTECTION.get(), 1200, 0));
                }
            }
            // 混沌试炼协议：有目标时概率在目标附近生成带箭矢或药水的刷怪器
            if (ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_I.getId() != null && entity instanceof Mob mob && mob.m_5448_() != null &&
                    DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_I.getId())) {
                // This block runs only for a Mob with a target once CHAOS_TRIAL_PROTOCOL_I is
                // unlocked. Unlocking II doubles both the chance (0.05 to 0.1) and the number of
                // spawners per success (1 to 2).
                LivingEntity target = mob.m_5448_();
                Vec3 position = target.m_20182_();
                float trialChance;
                if (ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_II.getId() != null) {
                    trialChance = DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_II.getId()) ? 0.1F : 0.05F;
                } else {
                    trialChance = 0.05F;
                }
                // The roll also needs the mob within 10 of its target by m_82554_. The == 0.1F
                // tests below are exact because trialChance is only ever assigned those two
                // literals.
                if (entity.m_217043_().m_188501_() < trialChance && mob.m_20182_().m_82554_(position) < 10) {
                    for (int i = 0; i < (trialChance == 0.1F ? 2 : 1); i++) {
                        // Each spawner sits near the target's position. It is offset horizontally
                        // by draws centred by -0.5 and vertically by a draw scaled by 5.
                        Vec3 spawnPos = position.m_82520_(
                                entity.m_217043_().m_188501_() - 0.5F,
                                entity.m_217043_().m_188501_() * 5,
                                entity.m_217043_().m_188501_() - 0.5F);
                        // If the block at the spawn spot fails m_60795_, this return ends the
                        // whole call. The light checks, attribute modifiers and recovery are then
                        // skipped this time, and a second spawner is not tried.
                        if (!serverLevel.m_8055_(BlockPos.m_274446_(spawnPos))
                                .m_60795_()) {
                            return;
                        }
                        // 粒子效果
                        for (int j = 0; j < 3; j++) {
                            double x = spawnPos.f_82479_ + (serverLevel.f_46441_.m_188500_() - 0.5);
                            double y = spawnPos.f_82480_ + serverLevel.f_46441_.m_188500_();
                            double z = spawnPos.f_82481_ + (serverLevel.f_46441_.m_188500_() - 0.5);
                            serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0, 0, 0, 0);
                            serverLevel.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0, 0, 0, 0);
                        }
                        Projectile projectile = null;
                        // A draw above 0.2 picks an arrow owned by the entity. Under tier II at
                        // most one effect is attached, and each else-if draws a fresh boolean, so
                        // some arrows carry none.
                        if (entity.m_217043_().m_188501_() > 0.2) {
                            Arrow arrow = new Arrow(serverLevel, entity);
                            if (trialChance == 0.1F) {
                                if (entity.m_217043_().m_188499_()) {
                                    arrow.m_36870_(new MobEffectInstance(MobEffects.f_19590_, 600));
                                } else if (entity.m_217043_().m_188499_()) {
                                    arrow.m_36870_(new MobEffectInstance(MobEffects.f_19615_, 120));
                                } else if (entity.m_217043_().m_188499_()) {
                                    arrow.m_36870_(new MobEffectInstance(MobEffects.f_19619_, 600));
                                }
                            }
                            projectile = arrow;
                        } else {
                            Potion potion;
                            if (trialChance == 0.1F) {
                                // The potion depends on whether the target has f_19597_, on its
                                // m_21223_ threshold (16 under tier II, 8 otherwise) and on
                                // f_19614_ and f_19613_, and random booleans can override each
                                // test. A target without f_19597_, or a true first draw, gets the
                                // fallback potion.
                                if (target.m_21023_(MobEffects.f_19597_) && !entity.m_217043_().m_188499_()) {
                                    if (target.m_21223_() >= 16.0F && !target.m_21023_(MobEffects.f_19614_) || entity.m_217043_().m_188499_()) {
                                        potion = Potions.f_43586_;
                                    } else if ((!target.m_21023_(MobEffects.f_19613_) && entity.m_217043_().m_188501_() < 0.25F) || entity.m_217043_().m_188499_()) {
                                        potion = Potions.f_43594_;
                                    } else {
                                        potion = Potions.f_43583_;
                                    }
                                } else {
                                    potion = Potions.f_43616_;
                                }
                            } else {
                                potion = Potions.f_43582_;
                                if (target.m_21023_(MobEffects.f_19597_) && !entity.m_217043_().m_188499_()) {
                                    if (target.m_21223_() >= 8.0F && !target.m_21023_(MobEffects.f_19614_) || entity.m_217043_().m_188499_()) {
                                        potion = Potions.f_43584_;
                                    } else if ((!target.m_21023_(MobEffects.f_19613_) && entity.m_217043_().m_188501_() < 0.25F) || entity.m_217043_().m_188499_()) {
                                        potion = Potions.f_43593_;
                                    }
                                } else {
                                    potion = Potions.f_43615_;
                                }
                            }
                            // The thrown potion is owned by mob and carries an Items.f_42736_
                            // stack tagged with the chosen potion.
                            ThrownPotion thrownPotion = new ThrownPotion(serverLevel, mob);
                            thrownPotion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion));
                            projectile = thrownPotion;
                        }
                        // Each loop pass builds its own projectile, so two spawners never share
                        // one arrow or potion instance.
                        OminousSpawner.spawnAt(serverLevel, spawnPos, target, projectile, 30 + serverLevel.f_46441_.m_188503_(20));
                    }
                }
            }
            // 光照阈值
            int light = entity.m_9236_().m_46803_(entity.m_20183_());
            // Only light above 12 matters, and the chance grows 0.2 per level above 12: light 13
            // gives 0.2 and light 15 gives 0.6. The same threshold later gates stacking.
            if (light > 12 && entity.m_217043_().m_188501_() < 0.2F * (light - 12)) {
                boolean avoidLight = false;
                boolean avoidLightII = false;
                boolean frenziedScorn = false;
                if (ModDifficultyAbilities.AVOID_LIGHT_PROTOCOL_II.getId() != null) {
                    avoidLightII = DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.AVOID_LIGHT_PROTOCOL_II.getId());
                }
                if (ModDifficultyAbilities.DAY_OF_FRENZIED_SCORN_PROTOCOL.getId() != null) {
                    frenziedScorn = DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.DAY_OF_FRENZIED_SCORN_PROTOCOL.getId());
                }
                // Avoidance always happens with tier II; with only tier I, a second draw below 0.5
                // is needed.
                if (avoidLightII) {
                    avoidLight = true;
                } else {
                    boolean avoidLightI = false;
                    if (ModDifficultyAbilities.AVOID_LIGHT_PROTOCOL_I.getId() != null) {
                        avoidLightI = DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.AVOID_LIGHT_PROTOCOL_I.getId());
                    }
                    if (avoidLightI && entity.m_217043_().m_188501_() < 0.5F) {
                        avoidLight = true;
                    }
                }
                // DAY_OF_FRENZIED_SCORN_PROTOCOL overrides avoidance: when it is unlocked,
                // SUN_SWOLLEN_FRENZIED_DUSK is applied even if avoidLight is true.
                if (frenziedScorn) {
                    // 狂怒白昼协议：改为施加日胀狂昏
                    if (!entity.m_21023_(ModEffects.SUN_SWOLLEN_FRENZIED_DUSK.get())) {
                        // A first application lasts 400 with amplifier light - 12, so light 14
                        // gives amplifier 2.
                        entity.m_7292_(new MobEffectInstance(ModEffects.SUN_SWOLLEN_FRENZIED_DUSK.get(), 400, light - 12));
                    } else {
                        MobEffectInstance sunSwollen = entity.m_21124_(ModEffects.SUN_SWOLLEN_FRENZIED_DUSK.get());
                        if (sunSwollen != null) {
                            if (entity.m_217043_().m_188501_() < 0.2F * (light - 12)) {
                                // An existing instance is renewed only on a second roll at the
                                // same chance. It gains 200 duration capped at 2000 and one
                                // amplifier level capped at 4, so 1900 and 4 become 2000 and 4.
                                int newDuration = Math.min(2000, sunSwollen.m_19557_() + 200);
                                int newAmplifier = Math.min(4, sunSwollen.m_19564_() + 1);
                                entity.m_7292_(new MobEffectInstance(ModEffects.SUN_SWOLLEN_FRENZIED_DUSK.get(), newDuration, newAmplifier));
                            }
                        }
                    }
                } else if (!avoidLight) {
                    // Without the frenzied protocol, DAYLIGHT_SCORN follows the same
                    // first-application and stacking rules, but only when avoidance failed.
                    if (!entity.m_21023_(ModEffects.DAYLIGHT_SCORN.get())) {
                        entity.m_7292_(new MobEffectInstance(ModEffects.DAYLIGHT_SCORN.get(), 400, light - 12));
                    } else {
                        MobEffectInstance daylightScorn = entity.m_21124_(ModEffects.DAYLIGHT_SCORN.get());
                        if (daylightScorn != null) {
                            if (entity.m_217043_().m_188501_() < 0.2F * (light - 12)) {
                                int newDuration = Math.min(2000, daylightScorn.m_19557_() + 200);
                                int newAmplifier = Math.min(4, daylightScorn.m_19564_() + 1);
                                entity.m_7292_(new MobEffectInstance(ModEffects.DAYLIGHT_SCORN.get(), newDuration, newAmplifier));
                            }
                        }
                    }
                }
            }
            // 处理增强体质 (1/2/3) - 按等级叠加的基础属性加成
            List<ResourceLocation> unlocked = DifficultyAbilityHelper.getUnlockedAbilityIds(serverLevel);

            int protocolPercent = 0; // 以百分比计（例如 20 表示 +20%）
            if (unlocked.contains(ModDifficultyAbilities.BODY_STRENGTHENING_PROTOCOL_III.getId())) {
                protocolPercent = 50;     // +50%
            } else if (unlocked.contains(ModDifficultyAbilities.BODY_STRENGTHENING_PROTOCOL_II.getId())) {
                protocolPercent = 30;     // +30%
            } else if (unlocked.contains(ModDifficultyAbilities.BODY_STRENGTHENING_PROTOCOL_I.getId())) {
                protocolPercent = 20;     // +20%
            }

            boolean hasRecovery = unlocked.contains(ModDifficultyAbilities.BODY_SELF_RECOVERY_PROTOCOL.getId());
            // 追加基础乘数：amplifier * protocolPercent (percent 转换为小数)
            double healthMultiplier = protocolPercent * amplifier / 100.0; // e.g. +20%
            double attackMultiplier = protocolPercent * amplifier / 100.0; // e.g. +20%

            // The modifiers are rewritten on every completed call, so a changed amplifier or a
            // newly unlocked tier takes effect. With no tier the value is 0 and applyModifier only
            // removes the old modifier.
            applyModifier(entity, Attributes.f_22276_, healthMultiplier, HEALTH_MODIFIER_UUID);
            applyModifier(entity, Attributes.f_22281_, attackMultiplier, ATTACK_MODIFIER_UUID);

            // 处理自修复
            if (hasRecovery) {
                // 每级恢复最大生命值的 1%
                float recoveryPercent = amplifier / 100.0F;
                // Self-recovery passes amplifier percent of m_21233_ to m_5634_ on each completed
                // call: level 2 with 40 gives 0.8.
                float maxHealth = entity.m_21233_();
                float healAmount = maxHealth * recoveryPercent;
                entity.m_5634_(healAmount);
            }
        }
    }

    private static void applyModifier(LivingEntity entity, Attribute attribute, double value, UUID uuid) {
        // Entities without this attribute are skipped. Removing by UUID first makes repeated calls
        // replace the modifier, and a value of 0 or below leaves none.
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        instance.m_22120_(uuid); // 先移除避免重复

        if (value > 0) {
            AttributeModifier modifier = new AttributeModifier(uuid, "beast_in_cage_bonus", value,
                    AttributeModifier.Operation.MULTIPLY_BASE);
            instance.m_22125_(modifier);
        }
    }

    // -------------------- 基础属性乘数相关方法 --------------------
    // 用于基础属性乘数（MULTIPLY_TOTAL 操作）
    private static void applyModifierTotal(LivingEntity entity, Attribute attribute, double value, UUID uuid) {
        // Works like applyModifier, but uses MULTIPLY_TOTAL and accepts any nonzero value,
        // including negatives: a config multiplier of 0.5 yields -0.5 and halves the total.
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        instance.m_22120_(uuid); // 先移除避免重复

        if (value != 0) {
            AttributeModifier modifier = new AttributeModifier(uuid, "beast_in_cage_bonus", value,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);
            instance.m_22125_(modifier);
        }
    }

    private static void removeModifiers(LivingEntity entity) {
        // Clears only the per-level pair; the config base pair stays until
        // removeBaseMultiplierModifiers runs.
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22120_(HEALTH_MODIFIER_UUID);
        }
        AttributeInstance attack = entity.m_21051_(Attributes.f_22281_);
        if (attack != null) {
            attack.m_22120_(ATTACK_MODIFIER_UUID);
        }
    }

    @Override
    public void m_6386_(@NotNull LivingEntity pLivingEntity, @NotNull AttributeMap pAttributeMap, int pAmplifier) {
        // Both pairs are removed, so no modifier from this effect remains on health or attack
        // afterwards.
        removeModifiers(pLivingEntity);
        removeBaseMultiplierModifiers(pLivingEntity);
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        // True only for durations divisible by 20, such as 400, 380 and 360; 0 also qualifies.
        return pDuration % 20 == 0;
    }

    @Override
    public void m_6385_(@NotNull LivingEntity livingEntity, @NotNull AttributeMap pAttributeMap, int pAmplifier) {
        // Only the config base multipliers are added here; the per-level ones wait for the first
        // m_6742_ call that reaches the end.
        addBaseMultiplierModifiers(livingEntity);
    }

    private void addBaseMultiplierModifiers(LivingEntity entity) {
        // 读取 config（1.0 表示不改变）
        double healthMultiplier = Config.healthMultiplier;  // 例如 2.5
        double attackMultiplier = Config.attackMultiplier;   // 例如 3.0
        // 仅当乘数不等于 1.0 时才添加Modifier（避免无意义的Modifier）
        if (Math.abs(healthMultiplier - 1.0) > 0.0) {
            // MULTIPLY_TOTAL 的附加值 = 倍数 - 1
            // 例如倍数 2.5 => 附加值 1.5 => 最终 = base * (1 + (1.5)) = base * 2.5
            double value = healthMultiplier - 1.0;
            applyModifierTotal(entity, Attributes.f_22276_, value, BASE_HEALTH_MODIFIER_UUID);
        }

        if (Math.abs(attackMultiplier - 1.0) > 0.0) {
            // Attack follows the same rule as health, so a multiplier of 3.0 becomes a
            // total-multiply value of 2.0.
            double value = attackMultiplier - 1.0;
            applyModifierTotal(entity, Attributes.f_22281_, value, BASE_ATTACK_MODIFIER_UUID);
        }
    }

    private void removeBaseMultiplierModifiers(LivingEntity entity) {
        // Counterpart to addBaseMultiplierModifiers, called only from m_6386_.
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22120_(BASE_HEALTH_MODIFIER_UUID);
        }
        AttributeInstance attack = entity.m_21051_(Attributes.f_22281_);
        if (attack != null) {
            attack.m_22120_(BASE_ATTACK_MODIFIER_UUID);
        }
    }
}
