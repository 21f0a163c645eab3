/*
 * Forge event handlers for the mod's cage-effect and spawner mechanics, all static and fieldless,
 * so each handler works on its own. When a monster spawns, it may receive the cage effect and be
 * aimed at a recorded target. That chance falls with the monster's distance from the stored
 * spawner position and is scaled by which difficulty abilities are unlocked. Later handlers build
 * on that effect: caged attackers cannot hurt other caged entities or the spawner, a marked damage
 * type shocks caged victims, caged deaths may drop shards and advance progress, and a
 * cage-protection effect can absorb harmful effects. Shared state lives in the per-level
 * DifficultyProgress (spawner position, dimension, target UUIDs, extra data tag), in entity
 * persistent data, and in active effects.
 */
package com.pelrabex.strife_and_calamity.event;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.item.ModItem;
import com.pelrabex.strife_and_calamity.item.items.ModToolTiers;
import com.pelrabex.strife_and_calamity.utils.EntityListHelper;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ModEvents {
    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // 仅处理服务器端
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Monster monster)) return;
        // 获取进度与生成器信息
        DifficultyProgress progress = DifficultyProgress.get(serverLevel);
        String spawnerUUID = progress.getSpawnerUUID();

        // 无生成器则直接返回
        if (spawnerUUID.isEmpty()) return;

        // 解锁效果：检查是否有效获得施加靶向悬赏机会
        boolean interferenceUnlocked = false;
        // An ability whose id is null is treated as locked, so missing registrations turn the
        // whole feature off instead of failing.
        if (ModDifficultyAbilities.SPAWN_INTERFERENCE_PROTOCOL.getId() != null)
            interferenceUnlocked = DifficultyAbilityHelper.isAbilityUnlocked(serverLevel,
                    ModDifficultyAbilities.SPAWN_INTERFERENCE_PROTOCOL.getId());
        if (!interferenceUnlocked) return;

        // 跨维度逻辑：检查实体是否在允许的维度内
        boolean dimensionalUnlocked = false;
        if (ModDifficultyAbilities.DIMENSIONAL_INFILTRATION_PROTOCOL.getId() != null)
            dimensionalUnlocked = DifficultyAbilityHelper.isAbilityUnlocked(serverLevel,
                    ModDifficultyAbilities.DIMENSIONAL_INFILTRATION_PROTOCOL.getId());
        String currentDim = serverLevel.m_46472_().m_135782_().toString();
        String storedDim = progress.getSpawnerDimension();
        boolean dimensionAllowed = storedDim.equals(currentDim);
        // A dimension other than the stored one is accepted only if infiltration is unlocked and
        // the "persistent_dimensions" extra-data list holds the exact dimension string; NBT type 8
        // means the list is read as string tags.
        if (!dimensionAllowed && dimensionalUnlocked) {
            CompoundTag extra = progress.getExtraData();
            ListTag persistentList = extra.m_128437_("persistent_dimensions", 8);
            dimensionAllowed = persistentList.contains(StringTag.m_129297_(currentDim));
        }
        if (!dimensionAllowed) return;

        // 计算生成器与实体的曼哈顿距离
        BlockPos entityPos = entity.m_20183_();//生成位置
        // 概率计算
        double probability;
        boolean phenomenalUnlocked = false;
        if (ModDifficultyAbilities.PHENOMENAL_SPAWN_INTERFERENCE_PROTOCOL.getId() != null)
            phenomenalUnlocked = DifficultyAbilityHelper.isAbilityUnlocked(serverLevel,
                ModDifficultyAbilities.PHENOMENAL_SPAWN_INTERFERENCE_PROTOCOL.getId());
        // The Manhattan sum is divided by 3 with integer division, giving the truncated mean
        // offset per axis; offsets 10, 2 and 5 give 17 / 3 = 5, and any sum of 0 to 2 gives 0 and
        // thus certainty.
        int distance = (Math.abs(entityPos.m_123341_() - progress.getSpawnerX())
                + Math.abs(entityPos.m_123342_() - progress.getSpawnerY())
                + Math.abs(entityPos.m_123343_() - progress.getSpawnerZ())) / 3;
        if (distance <= 0) {
            // 曼哈顿距离为0或更小（理论上不可能），概率为1.0
            probability = 1.0;
        } else {
            // 计算相对距离 ratio
            double radius = Config.influenceRadius;
            // The int distance is divided by a double, so the ratio is fractional. A radius of 0
            // with a positive distance gives infinity, which lands in the last branch. Example:
            // with radius 1000 and distance 550 the ratio is 0.55, which falls in the third
            // segment.
            double ratio = distance / radius;

            if (ratio < 0.05) {
                // 分段0：ratio < 0.05 → 概率从1.0线性下降到0.25
                // segmentProgress 表示当前 ratio 在 [0, 0.05) 区间的映射位置
                double segmentProgress = ratio / 0.05; // ratio = 0.05 时为1.0
                probability = 1.0 - (1.0 - 0.25) * segmentProgress; // (1.0 - 0.25) * 1.0 = 0.75，即 1.0-0.75 = 0.25
            } else if (ratio < 0.1) {
                // 分段1：0.05 ≤ ratio < 0.1 → 概率从0.25线性下降到0.05
                // segmentProgress 为当前 ratio 在 [0.05, 0.1) 的进度
                double segmentProgress = (ratio - 0.05) / 0.05; // ratio = 0.1 时为1.0
                probability = 0.25 - (0.25 - 0.05) * segmentProgress; // 0.25 - 0.20 * segmentProgress
                // 当 ratio = 0.05 时 → 0.25 - 0.20*0 = 0.25；当 ratio = 0.1 时 → 0.25 - 0.20*1 = 0.05
            } else if (ratio < 1.0) {
                // 分段2：0.1 ≤ ratio < 1.0 → 概率从0.05线性下降到0.01
                // segmentProgress 为当前 ratio 在 [0.1, 1.0) 的进度
                double segmentProgress = (ratio - 0.1) / (1.0 - 0.1); // ratio = 1.0 时为1.0
                // Continuing the example, segmentProgress is 0.45 / 0.9 = 0.5, so probability is
                // 0.05 - 0.02 = 0.03 before the multiplier.
                probability = 0.05 - (0.05 - 0.01) * segmentProgress; // 0.05 - 0.04 * segmentProgress
                // 当 ratio = 0.1 时 → 0.05 - 0.04*0 = 0.05；当 ratio ≈ 1.0 时 → 0.05 - 0.04*1 = 0.01
            } else {
                // 分段3：ratio ≥ 1.0 → 仅在解锁现象级协议时概率固定为0.01，否则不生效
                if (!phenomenalUnlocked) return;
                // Outside the radius the base is flat, so with the phenomenal multiplier below
                // every distant spawn has an 8% chance.
                probability = 0.01;
            }
        }


        // 应用解锁能力的概率提升效果
        double multiplier = 1.0;//基础解锁效果为1倍
        // Only the highest tier applies: phenomenal gives 8 regardless of the others, malignant is
        // tested before advanced, and no tier leaves 1.0; the 0.03 example becomes 0.06 with
        // advanced only.
        if (phenomenalUnlocked) {
            multiplier = 8.0;
        } else {
            // 根据解锁状态设置乘数
            if (ModDifficultyAbilities.MALIGNANT_SPAWN_INTERFERENCE_PROTOCOL.getId() != null && DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.MALIGNANT_SPAWN_INTERFERENCE_PROTOCOL.getId())) {
                // 确保能力ID存在且已解锁
                multiplier = 4.0;
            } else if (ModDifficultyAbilities.ADVANCED_SPAWN_INTERFERENCE_PROTOCOL.getId() != null && DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.ADVANCED_SPAWN_INTERFERENCE_PROTOCOL.getId())) {
                // 确保能力ID存在且已解锁
                multiplier = 2.0;
            }
        }
        // Multiplying can exceed 1, for example 0.25 × 8 = 2.0 near the spawner, so the cap below
        // keeps the roll meaningful.
        probability *= multiplier;
        // 概率上限为1.0
        if (probability > 1.0) probability = 1.0;

        // 概率为0时不生效
        if (probability > 0.0 && serverLevel.m_213780_().m_188500_() < probability) {
            // 生效：施加效果 + 强制瞄准特定目标
            List<ResourceLocation> unlocked = DifficultyAbilityHelper.getUnlockedAbilityIds(serverLevel);
            int bonusAmplifier = getBonusAmplifier(unlocked);
            // A duration of -1 is the library's infinite duration, so the cage stays until
            // something removes it.
            MobEffectInstance effect = new MobEffectInstance(ModEffects.BEAST_IN_THE_CAGE.get(), -1, bonusAmplifier);
            entity.m_7292_(effect);
            // 强制目标逻辑：遍历生成器记录的实体
            List<String> specialEntities = progress.getSpecialTargetUUIDs();
            for (String uuidStr : specialEntities) {
                try {
                    UUID targetUUID = UUID.fromString(uuidStr);
                    // 在当前维度查找该实体
                    LivingEntity target = (LivingEntity) serverLevel.m_8791_(targetUUID);
                    if (target == null || !target.m_6084_()) continue;
                    // 检查目标是否在 100 方块范围内
                    if (entity.m_20280_(target) <= 10000) {//这里是平方的！
                        // 检查目标是否在生成实体上下 10 格范围内（Y 轴差距）
                        if (10 > Math.abs(entityPos.m_123342_() - target.m_20186_())) {
                            // 排除创造模式和旁观模式的玩家
                            if (target instanceof ServerPlayer player) {
                                if (player.m_7500_() || player.m_5833_())
                                    continue;
                            }
                            //施加瞄准效果
                            monster.m_6710_(target);
                            break; // 锁定首个满足条件的目标
                        }
                    }
                } catch (IllegalArgumentException ignored) {
                    // UUID 格式错误，跳过
                }
            }
        }
    }

    public static int getBonusAmplifier(List<ResourceLocation> unlocked) {
        int bonusAmplifier = 0;
        if (unlocked.contains(ModDifficultyAbilities.BEAST_AMPLIFICATION_IV.getId())) {
            bonusAmplifier = 4;
        } else if (unlocked.contains(ModDifficultyAbilities.BEAST_AMPLIFICATION_III.getId())) {
            bonusAmplifier = 3;
        } else if (unlocked.contains(ModDifficultyAbilities.BEAST_AMPLIFICATION_II.getId())) {
            bonusAmplifier = 2;
        } else if (unlocked.contains(ModDifficultyAbilities.BEAST_AMPLIFICATION_I.getId())) {
            bonusAmplifier = 1;
        }
        return bonusAmplifier;
    }

    /**
     * Places one WarfareSpawner at a random offset from the position the level returns, when the
     * config flag allows it.
     */
    @SubscribeEvent
    public static void onCreateSpawnPosition(LevelEvent.CreateSpawnPosition event) {
        // 类型校验与空值安全检查
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!Config.generateWarfareSpawner) return;
        String currentDim = serverLevel.m_46472_().m_135782_().toString();
        //获取当前维度生成偏移范围
        int spawnRangeX = Config.spawnRangeX;
        int spawnRangeY = Config.spawnRangeY;
        int spawnRangeZ = Config.spawnRangeZ;
        RandomSource random = serverLevel.m_213780_();
        // nextInt(2r + 1) - r is uniform over [-r, r]; with r = 16 it draws 0..32 and shifts to
        // -16..16, and r = 0 always gives 0.
        int x = random.m_188503_(2 * spawnRangeX + 1) - spawnRangeX;
        int y = random.m_188503_(2 * spawnRangeY + 1) - spawnRangeY;
        int z = random.m_188503_(2 * spawnRangeZ + 1) - spawnRangeZ;
        BlockPos spawnPos = serverLevel.m_220360_().m_7918_(x, y, z);
        WarfareSpawner spawner = new WarfareSpawner(ModEntityTypes.WARFARE_SPAWNER.get(), serverLevel);
        // The spawner is centred in its block on X and Z and stands on the block's bottom face.
        spawner.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
        serverLevel.m_7967_(spawner);
    }


    @SubscribeEvent
    public static void onLivingAttack(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        // Proceeds only when the victim is caged or is the spawner, the causing entity is living,
        // and that attacker is caged or is the spawner; every other attack is left untouched.
        if (!(event.getEntity().m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()) || event.getEntity() instanceof WarfareSpawner) || !(event.getSource().m_7639_() instanceof LivingEntity livingEntity) || !(livingEntity.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()) || livingEntity instanceof WarfareSpawner))
            return;
        MobEffectInstance beastEffect = livingEntity.m_21124_(ModEffects.BEAST_IN_THE_CAGE.get());
        // Blocking needs the attacker itself to carry the cage effect, so an uncaged spawner
        // attacker falls through with the attack allowed.
        if (beastEffect != null) {
            //BLOCK!!!
            event.setCanceled(true);
            // A projectile that caused the blocked hit is removed so it does not linger or strike
            // again.
            if (event.getSource().m_7640_() instanceof Projectile) {
                event.getSource().m_7640_().m_146870_();
            }
            // 获取当前的格挡次数
            if (livingEntity instanceof WarfareSpawner) return;
            CompoundTag persistentData = livingEntity.getPersistentData();
            // A missing key reads as 0, so the first block stores 1; the count lives on the
            // attacker, not the victim.
            int blocked = persistentData.m_128451_("damage_blocked");
            blocked++;
            // 将更新后的格挡次数存入实体的持久化数据
            persistentData.m_128405_("damage_blocked", blocked);
            //策略行为 必须停止寻找目标
            if (livingEntity instanceof Mob mob) {
                // Clearing the target stops the mob from picking the same fight again right away.
                mob.m_6710_(null);
            }
            // 检查是否应该转变为燃烧状态
            if (blocked > 10 * (beastEffect.m_19564_() + 1)) {
                // 移除原效果并添加燃烧效果
                // 重置计数器
                persistentData.m_128473_("damage_blocked");
                // The amplifier is read before removal so the burning cage keeps the same level,
                // lasting 400 ticks (20 seconds).
                int amplifier = beastEffect.m_19564_();
                livingEntity.m_21195_(ModEffects.BEAST_IN_THE_CAGE.get());
                livingEntity.m_7292_(new MobEffectInstance(ModEffects.FIRE_OF_THE_BURNING_CAGE.get(), 20 * 20, amplifier));
            }
        }

    }

    /**
     * Weapon and attacker-effect bonuses apply first; then the damage-type shock logic may double
     * the amount.
     */
    @SubscribeEvent
    public static void onLivingHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        Entity source = event.getSource().m_7639_();
        LivingEntity victim = event.getEntity();
        if (source instanceof LivingEntity attacker) {
            ItemStack stack = attacker.m_21205_();
            if (!stack.m_41619_() && stack.m_41720_() instanceof TieredItem tieredItem) {
                if (tieredItem.m_43314_().equals(ModToolTiers.SPAWNER)) {
                    // Holding a spawner-tier weapon adds 2000 to the victim's value but never
                    // exceeds 10000, so 9000 becomes 10000.
                    victim.m_7311_(Math.min(victim.m_20094_() + 2000, 10000));
                }
            }
            if (attacker.m_21023_(ModEffects.SUN_SWOLLEN_FRENZIED_DUSK.get())) {
                victim.m_146917_(Math.min(victim.m_20094_() + 200, 2000));
            }
        }
        //**********实装电击效果
        if (event.getSource().m_269533_(DamageTypeTags.f_268725_)
                && victim.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get())
                && !victim.m_21023_(ModEffects.ELECTRIC_DISORDER.get())) {
            // 增加伤害
            event.setAmount(event.getAmount() * 2);
            // Level and duration use the doubled amount: 3 damage becomes 6, giving level min(1 +
            // 1, 5) = 2 (amplifier 1) and 20 × 12 = 240 ticks.
            float damage = event.getAmount();
            // 提升效果等级（原始等级 + 伤害加成）
            int level = Math.min(1 + (int) (damage / 4), 5); // 每增加4点伤害，等级+1//最高电击5级
            int duration = 20 * (int) (damage * 2); // 每1点伤害增加2秒
            victim.m_7292_(new MobEffectInstance(ModEffects.ELECTRIC_DISORDER.get(), duration, level - 1));
            //20%谬误循环效果叠加
            if (victim.m_217043_().m_188501_() < 0.2F) {
                MobEffectInstance fallacyLoop = victim.m_21124_(ModEffects.FALLACY_LOOP.get());
                if (fallacyLoop != null) {
                    // Stacking pushes duration to at least 2000 ticks and amplifier to at least 4.
                    // A victim with 300 ticks left at amplifier 0 gets 2000 ticks at amplifier 4.
                    victim.m_7292_(new MobEffectInstance(
                            ModEffects.FALLACY_LOOP.get(),
                            Math.max(2000, 100 * 2 + fallacyLoop.m_19557_()),
                            Math.max(4, 1 + fallacyLoop.m_19564_())
                    ));
                } else {
                    // A first fallacy loop lasts 200 ticks at amplifier 0; it is allowed because
                    // the victim is caged, as onEffectApplicable requires.
                    victim.m_7292_(new MobEffectInstance(ModEffects.FALLACY_LOOP.get(), 100 * 2));
                }
            }
        }
    }


    @SubscribeEvent
    public static void onLivingDrops(net.minecraftforge.event.entity.living.LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // Drops are added only for caged entities and only while the checked game rule is on.
        if (!entity.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()) || !entity.m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) {
            return;
        }
        MobEffectInstance effectInstance = entity.m_21124_(ModEffects.BEAST_IN_THE_CAGE.get());
        if (effectInstance == null)
            return;
        // 根据效果等级增加概率（例如基础10%，每级+10%
        int amplifier = effectInstance.m_19564_() + 1;
        // The chance is 10% per level: amplifier 0 gives 10%, amplifier 4 gives 50%, and amplifier
        // 9 or more always drops.
        if (entity.m_217043_().m_188500_() < amplifier * 0.1) {
            // One shard is dropped at the entity's position.
            event.getDrops().add(new ItemEntity(
                    entity.m_9236_(),
                    entity.m_20185_(),
                    entity.m_20186_(),
                    entity.m_20189_(),
                    ModItem.SPAWNER_SHARD.get().m_7968_()
            ));
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(net.minecraftforge.event.level.BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Players in creative or spectator mode break blocks the normal way.
        if (player.m_7500_() || player.m_5833_()) return;
        // 检查玩家手持工具
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof TieredItem tieredItem && tieredItem.m_43314_().equals(ModToolTiers.SPAWNER))) {
            return;
        }
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        // Without the correct tool the event is left alone, so the normal, unsmelted break
        // happens.
        if (!ForgeHooks.isCorrectToolForDrops(state, player)) {
            return;
        }
        // The normal break is cancelled, so removal, drops, durability and the break hook below
        // must all be done here.
        event.setCanceled(true);
        // 获取原版掉落物
        BlockEntity blockEntity = level.m_7702_(pos);
        // Drops are computed only on a server level; elsewhere the list is empty and nothing is
        // dropped.
        List<ItemStack> drops = level instanceof ServerLevel ?
                Block.m_49874_(state, (ServerLevel) level, pos, blockEntity, player, stack) :
                Collections.emptyList();
        // 移除方块
        level.m_46961_(pos, false);
        // 处理掉落物（可熔炼的替换为熔炼产物）
        for (ItemStack drop : drops) {
            if (drop.m_41619_()) continue;
            ItemStack result = drop;
            // Each drop is wrapped in a one-slot container so the smelting recipe lookup can match
            // it; unmatched drops are spawned unchanged.
            SimpleContainer container = new SimpleContainer(drop);
            Optional<SmeltingRecipe> recipe = level.m_7465_()
                    .m_44015_(RecipeType.f_44108_, container, level);
            if (recipe.isPresent()) {
                // The recipe result is copied so the recipe's own stack is not changed when
                // spawned.
                result = recipe.get().m_8043_(level.m_9598_()).m_41777_();
            }
            Block.m_49840_(level, pos, result);
        }
        // 设置耐久度
        stack.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));

        // 触发方块被摧毁事件
        if (level instanceof ServerLevel serverLevel) {
            state.m_222967_(serverLevel, pos, stack, true);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        Entity source = event.getSource().m_7639_();
        // Caged deaths are passed to Adaptation before the weapon check; both can apply to one
        // death.
        if (event.getEntity().m_21023_(ModEffects.BEAST_IN_THE_CAGE.get())) {
            Adaptation(event.getSource(), event.getEntity());
        }
        if (source instanceof LivingEntity attacker) {
            ItemStack stack = attacker.m_21205_();
            if (!stack.m_41619_() && stack.m_41720_() instanceof TieredItem tieredItem) {
                if (tieredItem.m_43314_().equals(ModToolTiers.SPAWNER)) {
                    // 设置耐久度
                    tieredItem.setDamage(stack, (int) (tieredItem.getDamage(stack) - 0.1 * tieredItem.getMaxDamage(stack)));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        LivingEntity entity = event.getEntity();
        MobEffectInstance effectInstance = event.getEffectInstance();
        MobEffect effect = effectInstance.m_19544_();//即将生效的效果
        //牢笼庇护：消耗 0.5×(等级+1) 点吸收值抵消有害效果，吸收值不足1时移除庇护
        if (entity.m_21124_(ModEffects.CAGE_PROTECTION.get()) != null && effect.m_19483_() == MobEffectCategory.HARMFUL) {
            float absorption = entity.m_6103_();
            // The cost uses the incoming effect's amplifier: amplifier 1 costs 1.0, so 4
            // absorption becomes 3 and the effect is denied.
            if (absorption >= 0.5 * (effectInstance.m_19564_() + 1)) {
                entity.m_7911_((float) (absorption - 0.5 * (effectInstance.m_19564_() + 1)));
                event.setResult(Event.Result.DENY);
                if (entity.m_6103_() < 1) {
                    entity.m_21195_(ModEffects.CAGE_PROTECTION.get());
                }
                return;
            } else {
                // When absorption is too low the effect is not blocked; protection is dropped
                // below 1 and the later rules still run.
                if (entity.m_6103_() < 1) {
                    entity.m_21195_(ModEffects.CAGE_PROTECTION.get());
                }
            }
        }
        //*************阻止受力者获得牢笼效果***********
        if (effect.equals(ModEffects.BEAST_IN_THE_CAGE.get()) && (EntityListHelper.isEntityInList(entity, Config.extraTargets) || EntityListHelper.isEntityInList(entity, Config.specialTargets))) {
            //牢笼之焰顶死长度为20s
            entity.m_7292_(new MobEffectInstance(ModEffects.FIRE_OF_THE_BURNING_CAGE.get(), 20 * 20, effectInstance.m_19564_()));
            event.setResult(Event.Result.DENY);
            return;
        }
        //**************谬误循环效果阻止 必须要有牢笼前置
        if ((effect.equals(ModEffects.FALLACY_LOOP.get()) || effect.equals(ModEffects.CAGE_PROTECTION.get())) && !entity.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get())) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Called from onLivingDeath for caged entities; it works only on a server level.
     */
    public static void Adaptation(DamageSource source, LivingEntity dead) {
        if (!(dead.m_9236_() instanceof ServerLevel serverLevel)) return;
        DifficultyProgress progress = DifficultyProgress.get(serverLevel);
        CompoundTag extra = progress.getExtraData();
        // 带日光蔑视效果的实体死于该伤害来源时推进进度
        if (dead.m_21023_(ModEffects.DAYLIGHT_SCORN.get()) && source.equals(serverLevel.m_269111_().m_269549_())) {
            // A missing key reads as 0, so the first qualifying death stores 1.
            int current = extra.m_128451_("AvoidLightProgress");
            extra.m_128405_("AvoidLightProgress", current + 1);
        }
    }
}
