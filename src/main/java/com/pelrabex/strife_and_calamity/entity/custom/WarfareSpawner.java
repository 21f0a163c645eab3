/*
 * Runs one persistent spawner mob that drives a difficulty system stored in DifficultyProgress. On
 * arrival it claims or rejects the spawner UUID stored there and forces its chunk. On removal it
 * releases the chunk and, while a respawn count allows, adds a replacement near the old spot. A
 * synced counter, raised once per server-side m_8119_ call, gates periodic work: progress and
 * resource points, ability unlocks, dimension promotion, eye spawning, melee strikes and recorded
 * time jumps, each on its own multiple of the counter. The damage handler fills a ten-entry
 * attacker queue that is saved to NBT and read by both the melee checks and the nested projectile
 * goal when choosing targets.
 */
package com.pelrabex.strife_and_calamity.entity.custom;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;
import com.pelrabex.strife_and_calamity.event.ModEvents;
import com.pelrabex.strife_and_calamity.utils.EntityListHelper;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class WarfareSpawner extends Mob {
    /**
     * Records whether this instance itself set its chunk's forced flag, so forceChunk(false) only
     * clears a flag it set. onAddedToWorld resets it for a duplicate standing in the stored
     * spawner's chunk, so discarding that duplicate leaves the chunk forced.
     */
    private boolean isChunkForced = false;

    /**
     * Synced integer counter. It starts at 0, m_8119_ raises it by one on each server-side call,
     * and it is saved and restored under the key Data_Tick.
     */
    private static final EntityDataAccessor<Integer> TICK = SynchedEntityData.m_135353_(WarfareSpawner.class, EntityDataSerializers.f_135028_);

    /**
     * Title comes from m_5446_ and follows later renames through m_6593_. Players are added and
     * removed in m_6457_ and m_6452_, and the bar progress is the health ratio set by
     * updateBossBarProgress.
     */
    private final ServerBossEvent bossEvent;
    /**
     * Attacker UUIDs in arrival order, with no duplicates and at most 10 entries (the oldest is
     * polled first). m_8119_ prunes it every 100 counter steps, and it feeds hasTargetInRange,
     * performMeleeAttack and findTarget in the goal.
     */
    private final Queue<UUID> attackedEntityQueue = new LinkedList<>();

    public WarfareSpawner(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_21364_ = 225;
        this.f_19794_ = false;
        this.m_21530_();

        this.bossEvent = new ServerBossEvent(
                this.m_5446_(),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.PROGRESS
        );
        this.bossEvent.m_7003_(false);
        this.bossEvent.m_7005_(false);
        this.bossEvent.m_7006_(false);
        // Set true here; m_142687_ sets it back to false on the server side when the entity is
        // removed.
        this.bossEvent.m_8321_(true);
    }

    /**
     * Returns the TICK counter that m_8119_ advances once per server call. The same value is
     * written out as Data_Tick.
     */
    public int getAbsorbedCount() {
        return this.f_19804_.m_135370_(TICK);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default 0 means the first server call sees count 0, which is a multiple of every
        // interval, so all the periodic branches in m_8119_ fire on that first call.
        this.f_19804_.m_135372_(TICK, 0);
    }

    protected @NotNull SoundEvent m_7975_(@NotNull DamageSource damageSource) {
        return SoundEvents.f_12557_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12556_;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * The f_22281_ value of 5.0 is read back in performMeleeAttack as the damage each melee target
     * receives. The f_22276_ value of 100 is the divisor in updateBossBarProgress.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22284_, 20.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, 5.0D);
    }

    @Override
    protected void m_8099_() {
        // Only one goal is registered. Its m_8036_ and m_8045_ both return true, so it keeps
        // running.
        this.f_21345_.m_25352_(2, new WarfareSpawner.WarfareSpawnerAttackGoal(this));
    }

    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        // Re-reads m_5446_ after the superclass applies the name, so the bar title matches the new
        // name.
        this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // The chunk is forced before the UUID check, so a duplicate that removes itself still
        // forces the chunk briefly. forceChunk(false) in removal releases it again, unless the
        // duplicate stands in the stored spawner's chunk, which stays forced for that spawner.
        if (!this.m_9236_().f_46443_) {
            this.forceChunk(true);
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            String storedUUID = progress.getSpawnerUUID();
            // Three cases. An empty stored UUID means this entity claims the slot. A matching UUID
            // means the same spawner is coming back, for example after a reload, so only its
            // position is refreshed. A different UUID marks a duplicate, which removes itself.
            if (!storedUUID.isEmpty()) {
                if (storedUUID.equals(this.m_20148_().toString())) {
                    BlockPos pos = this.m_20183_();
                    String dimension = serverLevel.m_46472_().m_135782_().toString();
                    progress.setSpawnerPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), dimension);
                } else {
                    BlockPos pos = this.m_20183_();
                    // Chunk columns are compared with >>4. For example, x=37 and a stored x=47
                    // both give 2, and with equal z columns and the same dimension string the
                    // duplicate shares the stored spawner's chunk.
                    if (serverLevel.m_46472_().m_135782_().toString().equals(progress.getSpawnerDimension())
                            && pos.m_123341_() >> 4 == progress.getSpawnerX() >> 4 && pos.m_123343_() >> 4 == progress.getSpawnerZ() >> 4) {
                        this.isChunkForced = false;
                    }
                    // Its UUID differs from the stored one, so the respawn branch in m_142687_ is
                    // skipped for this entity.
                    this.m_146870_();
                }
            } else {
                // No spawner is recorded yet, so this one becomes the stored spawner and saves its
                // own position and dimension.
                progress.setSpawnerUUID(this.m_20148_().toString());
                BlockPos pos = this.m_20183_();
                String dimension = serverLevel.m_46472_().m_135782_().toString();
                progress.setSpawnerPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), dimension);
            }
        }
    }

    @Override
    public void m_142687_(@NotNull RemovalReason reason) {
        // Boss bar cleanup runs only where f_46443_ is false, the same side that created and fed
        // the bar.
        if (!this.m_9236_().f_46443_) {
            // 移除boss血条
            this.bossEvent.m_7706_();
            this.bossEvent.m_8321_(false);
        }
        if (!this.m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            // Read before any change to progress, so the comparison below uses the UUID that was
            // stored when removal began.
            String storedUUID = progress.getSpawnerUUID();
            // The chunk is released before any replacement is added. The level keeps one flag per
            // chunk, so a replacement in the same chunk forces it again through its own
            // onAddedToWorld.
            this.forceChunk(false);
            // Respawn logic runs only when reason.m_146965_() holds and this is the stored
            // spawner. Other removals, including a discarded duplicate, only release the chunk and
            // the bar.
            if (reason.m_146965_() && storedUUID.equals(this.m_20148_().toString())) {
                BlockPos oldPos = this.m_20183_();
                int currentCount = progress.getRespawnCount();
                boolean shouldRespawn = false;
                // A count of -1 respawns without ever decreasing. A positive count respawns and
                // drops by one (3 becomes 2). Zero or any other negative value still clears the
                // stored info but adds no replacement.
                if (currentCount == -1) {
                    shouldRespawn = true;
                } else if (currentCount > 0) {
                    shouldRespawn = true;
                    progress.setRespawnCount(currentCount - 1);
                }
                // Runs before m_7967_ adds the replacement, so the replacement's onAddedToWorld
                // reads progress after this call. Were this spawner's UUID still stored, the new
                // entity's different UUID would make it discard itself.
                progress.clearSpawnerInfo();
                if (shouldRespawn) {
                    BlockPos newPos = this.getNewPos(serverLevel, oldPos);
                    WarfareSpawner newSpawner = new WarfareSpawner(ModEntityTypes.WARFARE_SPAWNER.get(), serverLevel);
                    // Adding 0.5 on x and z puts the replacement at the centre of the chosen
                    // block.
                    newSpawner.m_6034_(newPos.m_123341_() + 0.5D, newPos.m_123342_(), newPos.m_123343_() + 0.5D);
                    serverLevel.m_7967_(newSpawner);
                }
            }
        }
        // The superclass removal runs last, so the steps above still read this entity's current
        // position and level.
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        // Saving the counter lets every periodic phase continue from the same point after a reload
        // instead of restarting from 0.
        compound.m_128405_("Data_Tick", this.getAbsorbedCount());

        // 保存攻击者队列
        ListTag listTag = new ListTag();
        // Written oldest first, so the reader rebuilds the queue in the same order and polling
        // still drops the oldest attacker.
        for (UUID uuid : attackedEntityQueue) {
            listTag.add(StringTag.m_129297_(uuid.toString()));
        }
        compound.m_128365_("AttackedEntities", listTag);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);

        int count = compound.m_128451_("Data_Tick");
        // Restores the counter under the same key written in m_7380_. A missing key reads as 0.
        this.f_19804_.m_135381_(TICK, count);

        // 先清空队列，避免重复
        attackedEntityQueue.clear();

        // 恢复攻击者队列
        ListTag listTag = compound.m_128437_("AttackedEntities", 8);
        for (int i = 0; i < listTag.size(); i++) {
            String uuidStr = listTag.m_128778_(i);
            // Strings that do not parse as a UUID are skipped, so a bad entry does not stop the
            // rest of the list from loading.
            try {
                UUID uuid = UUID.fromString(uuidStr);
                attackedEntityQueue.add(uuid);
            } catch (IllegalArgumentException ignored) {}
        }

        // 确保队列大小不超过10
        while (attackedEntityQueue.size() > 10) {
            // The oldest entries go first. For example, 12 saved UUIDs keep the last 10.
            attackedEntityQueue.poll();
        }
    }

    @NotNull
    private BlockPos getNewPos(ServerLevel serverLevel, BlockPos oldPos) {
        RandomSource random = serverLevel.m_213780_();
        int rangeX = Config.spawnRangeX;
        int rangeY = Config.spawnRangeY;
        int rangeZ = Config.spawnRangeZ;
        // Each axis gets a uniform offset in [-range, range]. With spawnRangeX 8, m_188503_(17)
        // yields 0 to 16, and subtracting 8 gives -8 to 8 around the old x.
        int dx = oldPos.m_123341_() + random.m_188503_(2 * rangeX + 1) - rangeX;
        int dy = oldPos.m_123342_() + random.m_188503_(2 * rangeY + 1) - rangeY;
        int dz = oldPos.m_123343_() + random.m_188503_(2 * rangeZ + 1) - rangeZ;
        return new BlockPos(dx, dy, dz);
    }

    private void forceChunk(boolean forced) {
        Level level = this.m_9236_();
        if (level instanceof ServerLevel serverLevel) {
            BlockPos pos = this.m_20183_();
            // Block to chunk coordinates by arithmetic shift, which rounds toward negative
            // infinity: x=-17 gives chunk -2 and x=15 gives 0.
            int chunkX = pos.m_123341_() >> 4;
            int chunkZ = pos.m_123343_() >> 4;
            if (forced) {
                serverLevel.m_8602_(chunkX, chunkZ, true);
                isChunkForced = true;
            } else if (isChunkForced) {
                serverLevel.m_8602_(chunkX, chunkZ, false);
                isChunkForced = false;
            }
        }
    }

    /**
     * 更新血条进度
     */
    private void updateBossBarProgress() {
        // Current health over maximum health. For example, 50 of 100 gives 0.5 for the bar.
        float healthPercent = this.m_21223_() / this.m_21233_();
        this.bossEvent.m_142711_(healthPercent);
    }

    /**
     * 清理攻击者队列中的无效实体
     */
    private void cleanAttackedEntityQueue() {
        if (this.m_9236_().f_46443_) return;
        ServerLevel level = (ServerLevel) this.m_9236_();
        Iterator<UUID> iterator = attackedEntityQueue.iterator();
        while (iterator.hasNext()) {
            UUID uuid = iterator.next();
            Entity entity = level.m_8791_(uuid);
            // An entry is dropped when the UUID no longer resolves in this level, which includes
            // attackers that went to another level, or when the squared distance exceeds 10000.
            if (entity == null || entity.m_20280_(this) > 10000) { // 100格距离
                iterator.remove();
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        int count = getAbsorbedCount();
        // count keeps the value from before the increment, so every modulo test below uses it. The
        // first call therefore tests 0.
        this.f_19804_.m_135381_(TICK, count + 1);

        // Every 10 steps, one particle burst is sent at a random point within 2 blocks
        // horizontally and up to 3 blocks above the spawner.
        if (count % 10 == 0) {
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 4;
            double y = this.m_20186_() + this.f_19796_.m_188500_() * 3;
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 4;
            serverLevel.m_8767_(
                    ParticleTypes.f_123745_,
                    x, y, z, 5, 0.2, 0.2, 0.2, 0.0
            );
        }

        if (count % 20 == 0) {
            updateBossBarProgress();
        }

        // Pruning every 100 steps keeps departed or distant attackers from staying on as targets
        // indefinitely.
        if (count % 100 == 0) {
            cleanAttackedEntityQueue();
        }

        if (count % 20 == 0) {  // 每秒操作一次
            // The inner intervals (config values times 20, 80, 140, 300, 1200, 24000) are
            // multiples of 20 as long as the config values are whole numbers, so nesting them
            // inside this check skips none of their counts.
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            CompoundTag extra = progress.getExtraData();

            boolean protocolUnlocked = ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId() != null && progress.hasUnlockedAbility(ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId().toString());
            boolean interference = extra.m_128441_("interference");
            // Messages go out whenever the protocol is not unlocked. Once it is unlocked they go
            // out only while the interference key exists in extra.
            boolean shouldBroadcast = !protocolUnlocked || interference;

            // 处理特殊目标
            progress.tickSpecialTargets();

            // 每 unlockInterval 秒尝试解锁一个能力
            if (count % (Config.difficultyAbilityUnlockInterval * 20) == 0) {
                DifficultyAbilityHelper.unlockRandomAvailableAbility(serverLevel);
            }

            // 每20分钟（24000 tick）尝试生成"战争之眼"
            if (count % 24000 == 0) {
                spawnEyeIfPossible(serverLevel, progress);
            }

            // 处理宿主战斗能力
            handleHostCombat(serverLevel, progress, count);

            // 处理“维度渗透协议”的定期转移
            handleDimensionalInfiltration(serverLevel, progress, extra, count, shouldBroadcast);

            // 每 interval 秒增加进度
            if (count % (Config.progressIncreaseInterval * 20) == 0) {
                // One progress point per configured interval. For example, an interval of 30 fires
                // when count is 0, 600, 1200 and so on.
                progress.addProgress(1);
                if (shouldBroadcast) {
                    broadcastMessage(serverLevel, "difficulty_progress.add", 1, progress.getProgress());
                }
            }

            // 每 interval 秒增加资源点数
            if (count % (Config.resourcePointIncreaseInterval * 20) == 0) {
                progress.addResourcePoints(1);
                if (shouldBroadcast) {
                    broadcastMessage(serverLevel, "resource_points.add", 1, progress.getResourcePoints());
                }
            }

            // 每15秒检查一次是否需要同步刷怪笼位置
            if (count % 300 == 0 && (protocolUnlocked || DifficultyAbilityHelper.isAbilityDisabled(ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId()))) {
                // Every 300 steps the stored position is refreshed, but only once the protocol is
                // unlocked or the helper reports it disabled.
                syncSpawnerPosition(serverLevel, progress, extra, shouldBroadcast);
            }

            // 如果子网掩码协议已挂载，每7秒尝试移除干扰状态
            if (count % 140 == 0 && protocolUnlocked && extra.m_128441_("interference")) {
                // progress.m_77762_() follows the change to extra, as at the other places in this
                // file that edit extra directly.
                extra.m_128473_("interference");
                progress.m_77762_();
            }

            // 时间锚定协议数据同步与时间跳变处理
            if (count % 80 == 0 && ModDifficultyAbilities.TIME_ANCHORING_PROTOCOL_I.getId() != null && DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.TIME_ANCHORING_PROTOCOL_I.getId())) {
                // The time tag in persistent data maps a future counter value, written as a string
                // key, to the m_46468_ value expected at that count.
                CompoundTag persistentData = this.getPersistentData();
                if (persistentData.m_128441_("time")) {
                    CompoundTag timeTag = persistentData.m_128469_("time");
                    String tickKey = String.valueOf(count);
                    // Keys are count plus a multiple of 80, and this branch only runs on multiples
                    // of 80, so a key is reached exactly when a later call lands on it.
                    if (timeTag.m_128441_(tickKey)) {
                        long storedTime = timeTag.m_128454_(tickKey);
                        long currentTime = serverLevel.m_46468_();
                        if (storedTime != currentTime) {
                            // The gap is clamped to ±50 ticks, and the pitch below is timeJump /
                            // 10 using integer division, so it is always between -5 and 5.
                            int timeJump = (int) (currentTime - storedTime);
                            // For example, stored 1000 and current 1030 give a jump of 30 and a
                            // pitch of 3. A gap of -120 is clamped to -50, giving a pitch of -5.
                            timeJump = Math.max(-50, Math.min(50, timeJump));

                            ClientboundSoundPacket packet = new ClientboundSoundPacket(
                                    BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_11699_),
                                    SoundSource.HOSTILE,
                                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                    2.0f,
                                    timeJump / 10,
                                    serverLevel.f_46441_.m_188505_()
                            );

                            // 向所有玩家广播时间跳变
                            for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
                                player.f_8906_.m_9829_(packet);
                            }

                            // Passes the recorded value to m_8615_, replacing the drift between
                            // the recorded and the current m_46468_ value.
                            serverLevel.m_8615_(storedTime);

                            // 增加时间紊乱计数器
                            String disorderKey = "time_disorder_count";
                            // A missing key reads as 0, so the first mismatch stores 1.
                            int disorder = extra.m_128451_(disorderKey);
                            extra.m_128405_(disorderKey, disorder + 1);
                            progress.setExtraData(extra);
                            progress.m_77762_();
                        }

                        // 删除已使用的数据
                        timeTag.m_128473_(tickKey);
                        // Dropping the empty tag sends later calls back into the else branch,
                        // which can plan new jumps. No new records are planned while any remain.
                        if (timeTag.m_128456_()) {
                            persistentData.m_128473_("time");
                        } else {
                            persistentData.m_128365_("time", timeTag);
                        }
                    }
                } else {
                    // 尝试生成新的时间跳变
                    boolean hasTimeAnchoringII = ModDifficultyAbilities.TIME_ANCHORING_PROTOCOL_II.getId() != null && DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.TIME_ANCHORING_PROTOCOL_II.getId());
                    // Chance checked once per 80-step call while no records are pending: 5%, or
                    // 15% with the second protocol.
                    double probability = hasTimeAnchoringII ? 0.15 : 0.05;

                    if (serverLevel.m_213780_().m_188500_() < probability) {
                        // 确定要生成的跳变数量
                        int numRecords = hasTimeAnchoringII ? 1 + serverLevel.m_213780_().m_188503_(3) : 1; // 1-3次

                        CompoundTag timeTag = new CompoundTag();
                        for (int i = 0; i < numRecords; i++) {
                            // 生成随机未来 tick
                            int attempts = 0;
                            String key;
                            int offset;
                            do {
                                // For n records, offset = (m_188503_(35n) + 6) × 80. With n=1 that
                                // is 480 to 3200 steps; with n=3 it is 480 to 8800. The expected
                                // time is the current m_46468_ plus the same offset.
                                offset = serverLevel.m_213780_().m_188503_(35 * numRecords) + 6;
                                offset *= 80;
                                int futureTick = count + offset;
                                key = String.valueOf(futureTick);
                                attempts++;
                            } while (timeTag.m_128441_(key) && attempts < 100);

                            // After 100 colliding tries the key is still taken, so that record is
                            // skipped rather than overwriting an earlier one.
                            if (!timeTag.m_128441_(key)) {
                                long futureTime = serverLevel.m_46468_() + offset;
                                timeTag.m_128356_(key, futureTime);
                            }
                        }

                        if (!timeTag.m_128456_()) {
                            persistentData.m_128365_("time", timeTag);
                        }
                    }
                }
            }

            // 没有激活"子网掩码协议"之前周期性重新解锁
            if (!protocolUnlocked && !DifficultyAbilityHelper.isAbilityDisabled(ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId())) {
                // Retried once per 20-step block until the ability is unlocked or reported as
                // disabled.
                DifficultyAbilityHelper.unlockAbility(serverLevel, ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId());
            }
        }
    }

    /**
     * 获取所有持久维度（已通过维度渗透协议转移的维度）
     */
    private List<String> getPersistentDimensions(ServerLevel level) {
        DifficultyProgress progress = DifficultyProgress.get(level);
        CompoundTag extra = progress.getExtraData();
        // Reads the list that handleDimensionalInfiltration appends to, in the order the
        // dimensions were promoted.
        ListTag persistent = extra.m_128437_("persistent_dimensions", 8);
        List<String> dims = new ArrayList<>();
        for (int i = 0; i < persistent.size(); i++) dims.add(persistent.m_128778_(i));
        return dims;
    }

    /**
     * 尝试在刷怪笼附近生成“战争之眼”（需要满足条件）
     */
    private void spawnEyeIfPossible(ServerLevel level, DifficultyProgress progress) {
        // An eye needs at least one promoted dimension holding a live special target.
        List<String> persistentDims = getPersistentDimensions(level);
        if (persistentDims.isEmpty()) return;
        boolean hasSpecial = false;
        MinecraftServer server = level.m_7654_();
        for (String dimStr : persistentDims) {
            // A dimension string that names no loaded level gives null and is skipped.
            ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimStr));
            ServerLevel targetLevel = server.m_129880_(dimKey);
            if (targetLevel == null) continue;
            List<String> specials = progress.getSpecialTargetUUIDs();
            for (String uuidStr : specials) {
                try {
                    UUID uuid = UUID.fromString(uuidStr);
                    Entity e = targetLevel.m_8791_(uuid);
                    // A live special target counts unless it is a player passing the m_7500_ or
                    // m_5833_ check.
                    if (e != null && e.m_6084_() && !(e instanceof Player p && (p.m_7500_() || p.m_5833_()))) {
                        hasSpecial = true;
                        break;
                    }
                } catch (Exception ignored) {}
            }
            if (hasSpecial) break;
        }
        if (!hasSpecial) return;

        int eyeCount = progress.getEyeEntries().size() + 1;
        int resourcePoints = progress.getResourcePoints();
        // The threshold grows with the number of existing eyes, yet the charge stays 200. With 2
        // eyes, 3000 points are needed and 200 are taken.
        if (resourcePoints < 1000 * eyeCount || resourcePoints < 200) return;

        if (progress.subtractResourcePoints(200)) {
            spawnWarfareEye(level);
        }
    }

    private void spawnWarfareEye(ServerLevel level) {
        RandomSource random = level.f_46441_;
        BlockPos spawnerPos = this.m_20183_();
        // Up to 10 random spots within ±5 blocks on x and z and ±3 on y. A spot is accepted when
        // m_60795_ holds for both the block and the one above it.
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.m_188503_(11) - 5;
            int dz = random.m_188503_(11) - 5;
            int dy = random.m_188503_(7) - 3;
            BlockPos pos = spawnerPos.m_7918_(dx, dy, dz);
            if (level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()) {
                WarfareEye eye = new WarfareEye(ModEntityTypes.WARFARE_EYE.get(), level);
                eye.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                eye.setBoundOrigin(spawnerPos);
                level.m_7967_(eye);
                return;
            }
        }
        // 未找到空位时直接在刷怪笼上方生成
        WarfareEye eye = new WarfareEye(ModEntityTypes.WARFARE_EYE.get(), level);
        // Fallback one block above the spawner, with no block check.
        eye.m_6034_(spawnerPos.m_123341_() + 0.5, spawnerPos.m_123342_() + 1, spawnerPos.m_123343_() + 0.5);
        eye.setBoundOrigin(spawnerPos);
        level.m_7967_(eye);
    }

    /**
     * 处理宿主战斗能力：给自身永久施加“笼中兽”效果，并定期攻击目标
     *
     * @param level    服务器世界
     * @param progress 难度进度数据
     * @param count    当前ticks计数
     */
    private void handleHostCombat(ServerLevel level, DifficultyProgress progress, int count) {
        // Nothing happens, not even the effect, until the first host combat protocol is unlocked.
        if (ModDifficultyAbilities.HOST_COMBAT_PROTOCOL_I.getId() == null) return;
        if (!progress.hasUnlockedAbility(ModDifficultyAbilities.HOST_COMBAT_PROTOCOL_I.getId().toString())) return;

        // 获取已解锁能力列表，计算bonus放大等级
        List<ResourceLocation> unlocked = progress.getUnlockedAbilityIds().stream().map(ResourceLocation::new).collect(ArrayList::new, ArrayList::add, ArrayList::addAll);
        // The amplifier comes from the full set of unlocked ability ids, so it changes as more
        // abilities unlock.
        int bonus = ModEvents.getBonusAmplifier(unlocked);

        // 给自身加“笼中兽”效果
        this.m_7292_(new MobEffectInstance(ModEffects.BEAST_IN_THE_CAGE.get(), -1, bonus));

        // The effect is reapplied on every 20-step call, so its amplifier always follows the
        // current unlock set.
        int cycle = 120;
        // Here count is always a multiple of 20, so mod takes 0, 20, … 100. For example, count 260
        // gives 20 (warning) and count 280 gives 40 (strike), twenty steps later.
        int mod = count % cycle;

        if (mod == 20) {
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1.0F, 5.0F);

            // Particles appear only when a strike would have a target, although the sound plays
            // every cycle.
            if (hasTargetInRange(level)) {
                RandomSource random = this.f_19796_;
                for (int i = 0; i < 30; i++) {
                    double angle = 2 * Math.PI * random.m_188500_();
                    double radius = 1.5 + random.m_188500_() * 2.0;
                    double xOff = Math.cos(angle) * radius;
                    double zOff = Math.sin(angle) * radius;
                    double yOff = random.m_188500_() * 2.0;
                    level.m_8767_(ParticleTypes.f_123766_, this.m_20185_() + xOff, this.m_20186_() + yOff, this.m_20189_() + zOff, 1, 0, 0, 0, 0);
                }
            }
        } else if (mod == 40) {
            performMeleeAttack(level);
        }
    }

    /**
     * 检查战争刷怪笼3格范围内是否存在可攻击的目标（特定目标、额外目标或曾攻击过它的实体）
     *
     * @param level 服务器世界
     * @return 是否存在可攻击目标
     */
    private boolean hasTargetInRange(ServerLevel level) {
        AABB box = this.m_20191_().m_82400_(3.0);
        // Same filter as performMeleeAttack: alive, not this entity, and either listed in a config
        // target list or in the attacker queue, minus players passing the m_7500_ or m_5833_
        // check.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, (e) -> e.m_6084_() && e != this && (EntityListHelper.isEntityInList(e, Config.specialTargets) || EntityListHelper.isEntityInList(e, Config.extraTargets) || attackedEntityQueue.contains(e.m_20148_())) && !((e instanceof Player player) && (player.m_7500_() || player.m_5833_())));

        return !targets.isEmpty();
    }

    /**
     * 执行近战攻击：对3格范围内的目标造成伤害，并清除范围内投射物
     *
     * @param level 服务器世界
     */
    private void performMeleeAttack(ServerLevel level) {
        AABB box = this.m_20191_().m_82400_(3.0);

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, (e) -> e.m_6084_() && e != this && (EntityListHelper.isEntityInList(e, Config.specialTargets) || EntityListHelper.isEntityInList(e, Config.extraTargets) || attackedEntityQueue.contains(e.m_20148_())) && !((e instanceof Player player) && (player.m_7500_() || player.m_5833_())));
        // Every live projectile inside the same 3-block-inflated box is removed with m_6074_,
        // whoever fired it.
        List<Projectile> projectiles = level.m_6443_(Projectile.class, box, Entity::m_6084_);
        if (!projectiles.isEmpty()) {
            for (Projectile projectile : projectiles) {
                level.m_8767_(ParticleTypes.f_123766_, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), 1, 0, 0, 0, 0);
                projectile.m_6074_();
            }
        }

        for (LivingEntity target : targets) {
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1.0F, 5.0F);
            // Damage is the current f_22281_ attribute value, taken through the source built by
            // m_269333_ with this spawner as attacker.
            target.m_6469_(this.m_269291_().m_269333_(this), (float) Objects.requireNonNull(this.m_21051_(Attributes.f_22281_)).m_22135_());
            level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(), 1, 0, 0, 0, 0);
        }
    }

    private void handleDimensionalInfiltration(ServerLevel level, DifficultyProgress progress, CompoundTag extra, int count, boolean shouldBroadcast) {
        if (ModDifficultyAbilities.DIMENSIONAL_INFILTRATION_PROTOCOL.getId() == null) return;
        if (!progress.hasUnlockedAbility(ModDifficultyAbilities.DIMENSIONAL_INFILTRATION_PROTOCOL.getId().toString())) return;

        // Within the 20-step gate this fires when count is a multiple of 1200.
        if (count % 1200 == 0) { // 每60秒检查一次
            ListTag visited = extra.m_128437_("visited_dimensions", 8);
            if (!visited.isEmpty()) {
                int resourcePoints = progress.getResourcePoints();
                // The points check comes first, so the subtraction always has enough. For example,
                // 130 points leave 10.
                if (resourcePoints >= 120) {
                    progress.subtractResourcePoints(120);
                    // 取出最早加入的维度
                    String firstDim = visited.m_128778_(0);
                    // The earliest visited dimension is taken first. The list is written back to
                    // extra because the removal changes only the copy read here.
                    visited.remove(0);
                    extra.m_128365_("visited_dimensions", visited);

                    ListTag persistent = extra.m_128437_("persistent_dimensions", 8);
                    // A dimension already promoted is not added twice, but it still costs the 120
                    // points and is still removed from the visited list.
                    if (!persistent.contains(StringTag.m_129297_(firstDim))) {
                        persistent.add(StringTag.m_129297_(firstDim));
                        extra.m_128365_("persistent_dimensions", persistent);
                    }
                    progress.setExtraData(extra);

                    if (shouldBroadcast) {
                        broadcastMessage(level, "dimension.persistent.add", firstDim);
                    }
                }
            }
        }
    }

    /**
     * 同步刷怪笼位置到存储，并在条件满足时广播位置变更
     */
    private void syncSpawnerPosition(ServerLevel level, DifficultyProgress progress, CompoundTag extra, boolean shouldBroadcast) {
        // Writes the same position and dimension fields that onAddedToWorld compares against when
        // detecting duplicates.
        BlockPos pos = this.m_20183_();
        String dimension = level.m_46472_().m_135782_().toString();
        progress.setSpawnerPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), dimension);
        if (shouldBroadcast) broadcastMessage(level, "difficulty_progress.spawner_pos", pos);
    }

    /**
     * 向所有在线玩家广播一条翻译消息
     *
     * @param level 服务器世界
     * @param key   消息键
     * @param args  格式化参数
     */
    private void broadcastMessage(ServerLevel level, String key, Object... args) {
        // Sends the translatable key with its arguments through m_240416_ to the player list,
        // reaching every player on the server.
        Component msg = Component.m_237110_(key, args);
        level.m_7654_().m_6846_().m_240416_(msg, false);
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // The attacker is recorded before the superclass decides on the damage, so even a hit it
        // rejects adds the attacker to the queue.
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && living != this) {
            UUID uuid = living.m_20148_();
            if (!attackedEntityQueue.contains(uuid)) {
                attackedEntityQueue.add(uuid);
                // A new attacker beyond the tenth pushes out the oldest one.
                if (attackedEntityQueue.size() > 10) attackedEntityQueue.poll();
            }
        }
        boolean result = super.m_6469_(source, amount);
        if (result && !this.m_9236_().f_46443_) {
            updateBossBarProgress();
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            CompoundTag extra = progress.getExtraData();
            // setExtraData is called only when spawner_attacked is missing or false, so repeated
            // hits do not rewrite extra.
            if (!extra.m_128441_("spawner_attacked") || !extra.m_128471_("spawner_attacked")) {
                extra.m_128379_("spawner_attacked", true);
                progress.setExtraData(extra);
            }
        }
        return result;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return true;
    }

    @Override
    public void m_7334_(@NotNull Entity entity) {
    }

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance mobEffectInstance) {
        // Answers true only for the three mod effects listed; any other effect instance gets
        // false.
        return mobEffectInstance.m_19544_().equals(ModEffects.BEAST_IN_THE_CAGE.get()) || mobEffectInstance.m_19544_().equals(ModEffects.FALLACY_LOOP.get()) || mobEffectInstance.m_19544_().equals(ModEffects.SUN_SWOLLEN_FRENZIED_DUSK.get());
    }

    @Override
    public boolean m_6673_(@NotNull DamageSource damageSource) {
        // Besides the six listed sources, any damage whose m_7639_ entity is living and carries
        // BEAST_IN_THE_CAGE is also matched.
        return super.m_6673_(damageSource)
                || damageSource.equals(this.m_269291_().m_269318_())
                || damageSource.equals(this.m_269291_().m_269109_())
                || damageSource.equals(this.m_269291_().m_269063_())
                || damageSource.equals(this.m_269291_().m_269233_())
                || damageSource.equals(this.m_269291_().m_269549_())
                || damageSource.equals(this.m_269291_().m_269387_())
                || damageSource.m_7639_() instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get());
    }

    /**
     * 战争刷怪笼的主要攻击逻辑
     * 定期选择目标并发射投掷物（药水或箭矢）
     */
    public static class WarfareSpawnerAttackGoal extends Goal {
        private final WarfareSpawner spawner;
        /**
         * Starts at 0 so the first m_8037_ call fires at once.
         */
        private int attackCooldown = 0;
        /**
         * Used as a box inflation in every direction, so the search area is a cube, not a sphere.
         */
        private static final double ATTACK_RANGE = 100.0;

        public WarfareSpawnerAttackGoal(WarfareSpawner spawner) {
            this.spawner = spawner;
        }

        @Override
        public boolean m_8036_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return true;
        }

        @Override
        public void m_8037_() {
            if (spawner.m_9236_().f_46443_) return;

            // With a reset to 20, the next 19 calls decrement to 19 down to 1 and return; the 20th
            // reaches 0 and fires. The reset happens even when no target is found.
            if (--attackCooldown > 0) return;
            attackCooldown = 20;

            ServerLevel level = (ServerLevel) spawner.m_9236_();
            LivingEntity target = findTarget(level);
            if (target == null) return;

            boolean chaosI = ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_I.getId() != null && DifficultyAbilityHelper.isAbilityUnlocked(level, ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_I.getId());

            // Each volley has one to three attacks: one base, plus one per unlocked chaos trial
            // protocol.
            int count = 1;
            if (chaosI) count++;

            boolean chaosII = ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_II.getId() != null && DifficultyAbilityHelper.isAbilityUnlocked(level, ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_II.getId());
            if (chaosII) count++;

            for (int i = 0; i < count; i++) {
                performAttack(target, level);
            }
        }

        /**
         * 寻找最佳攻击目标
         * 优先级1：特殊目标+攻击队列
         * 优先级2：特殊目标（距离升序）
         * 优先级3：额外目标+攻击队列
         * 优先级4：额外目标（距离升序）
         * 优先级5：攻击队列中的生物
         */
        @Nullable
        private LivingEntity findTarget(ServerLevel level) {
            AABB searchBox = spawner.m_20191_().m_82400_(ATTACK_RANGE);
            // Excludes players that pass the m_7500_ or m_5833_ check, as the melee filters do.
            List<LivingEntity> all = level.m_6443_(LivingEntity.class, searchBox, (e) -> e.m_6084_() && e != spawner && !((e instanceof Player player) && (player.m_7500_() || player.m_5833_())));

            List<LivingEntity> specialInQueue = new ArrayList<>();
            List<LivingEntity> specialOthers = new ArrayList<>();
            List<LivingEntity> extraInQueue = new ArrayList<>();
            List<LivingEntity> extraOthers = new ArrayList<>();
            List<LivingEntity> normalInQueue = new ArrayList<>();

            for (LivingEntity e : all) {
                boolean isSpecial = EntityListHelper.isEntityInList(e, Config.specialTargets);
                boolean isExtra = EntityListHelper.isEntityInList(e, Config.extraTargets);
                boolean inQueue = spawner.attackedEntityQueue.contains(e.m_20148_());

                if (isSpecial) {
                    if (inQueue) specialInQueue.add(e);
                    else specialOthers.add(e);
                } else if (isExtra) {
                    if (inQueue) extraInQueue.add(e);
                    else extraOthers.add(e);
                } else {
                    // An entity in neither config list is considered only if it is in the attacker
                    // queue.
                    if (inQueue) normalInQueue.add(e);
                }
            }

            // 按优先级返回第一个非空列表中的最近生物
            LivingEntity closest = findClosest(specialInQueue);
            if (closest != null) return closest;
            closest = findClosest(specialOthers);
            if (closest != null) return closest;
            closest = findClosest(extraInQueue);
            if (closest != null) return closest;
            closest = findClosest(extraOthers);
            if (closest != null) return closest;
            // Lower groups are reached only when every higher group is empty, even if a lower
            // entity is much closer.
            return findClosest(normalInQueue);
        }

        /**
         * 从列表中找出距离刷怪笼最近的生物
         */
        @Nullable
        private LivingEntity findClosest(List<LivingEntity> list) {
            if (list.isEmpty()) return null;
            // Compares squared distances, which gives the same order as true distances without a
            // square root.
            return list.stream().min(Comparator.comparingDouble(e -> e.m_20280_(spawner))).orElse(null);
        }

        /**
         * 对目标实体发射一次投掷物（药水或药水箭）
         * 效果根据解锁的混沌试炼能力决定
         *
         * @param target 目标实体
         * @param level  服务器世界
         */
        private void performAttack(LivingEntity target, ServerLevel level) {
            // 在目标头顶生成攻击校场
            Vec3 targetPos = target.m_20182_();
            double offsetX = (spawner.m_217043_().m_188501_() - 0.5F) * 0.5;
            // The spawn point sits 0 to 2 blocks above the target's height, within ±0.25 on x and
            // z.
            double offsetY = target.m_20206_() + spawner.m_217043_().m_188501_() * 2.0;
            double offsetZ = (spawner.m_217043_().m_188501_() - 0.5F) * 0.5;
            Vec3 spawnPos = targetPos.m_82520_(offsetX, offsetY, offsetZ);

            // The air check tests the block that contains the spawn point. If that block is not
            // air, nothing is fired.
            if (!level.m_8055_(BlockPos.m_274446_(spawnPos)).m_60795_()) {
                return;
            }

            // 生成特效
            for (int i = 0; i < 3; i++) {
                double x = spawnPos.f_82479_ + (level.f_46441_.m_188500_() - 0.5);
                double y = spawnPos.f_82480_ + (level.f_46441_.m_188500_() - 0.5);
                double z = spawnPos.f_82481_ + (level.f_46441_.m_188500_() - 0.5);
                level.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                level.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }

            // 检查“混沌试炼协议”状态
            boolean chaosI = false;
            if (ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_I.getId() != null) {
                chaosI = DifficultyAbilityHelper.isAbilityUnlocked(level, ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_I.getId());
            }

            boolean chaosII = false;
            if (ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_II.getId() != null) {
                chaosII = DifficultyAbilityHelper.isAbilityUnlocked(level, ModDifficultyAbilities.CHAOS_TRIAL_PROTOCOL_II.getId());
            }

            Projectile projectile;
            // With the first chaos protocol, half of all calls end here and fire nothing.
            if (spawner.m_217043_().m_188499_() && chaosI)
                return;
            // 生成投掷物
            if (spawner.m_217043_().m_188499_()) {
                // Arrow or potion is a fresh coin flip, independent of the one above.
                Arrow arrow = new Arrow(level, spawner);
                if (chaosI) {
                    // Chained coin flips give the arrow its first-protocol effect with chances
                    // 1/2, 1/4 and 1/8, and a 1/8 chance of none. The second protocol adds its two
                    // effects on top of that.
                    if (spawner.m_217043_().m_188499_()) {
                        arrow.m_36870_(new MobEffectInstance(MobEffects.f_19590_, 600));
                    } else {
                        if (spawner.m_217043_().m_188499_()) {
                            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19615_, 120));
                        } else {
                            if (spawner.m_217043_().m_188499_()) {
                                arrow.m_36870_(new MobEffectInstance(MobEffects.f_19619_, 600));
                            }
                        }
                    }
                    if (chaosII) {
                        arrow.m_36870_(new MobEffectInstance(ModEffects.FIRE_OF_THE_BURNING_CAGE.get(), 240));
                        arrow.m_36870_(new MobEffectInstance(MobEffects.f_216964_, 600));
                    }
                }
                projectile = arrow;
            } else {
                // 生成药水
                Potion potion = Potions.f_43582_;
                if (chaosI) {
                    // Both branches share this structure. The else branch picks its last potion
                    // when the target lacks f_19597_ or the coin comes up true.
                    if (target.m_21023_(MobEffects.f_19597_) && !spawner.m_217043_().m_188499_()) {
                        // Threshold 16 health here and 8 in the branch without the protocol.
                        if ((target.m_21223_() >= 16f && !target.m_21023_(MobEffects.f_19614_)) || spawner.m_217043_().m_188499_()) {
                            potion = Potions.f_43586_;
                        } else {
                            if ((!target.m_21023_(MobEffects.f_19613_) && spawner.m_217043_().m_188501_() < 0.25f) || spawner.m_217043_().m_188499_()) {
                                potion = Potions.f_43594_;
                            } else {
                                potion = Potions.f_43583_;
                            }
                        }
                    } else {
                        potion = Potions.f_43616_;
                    }
                } else {
                    if (target.m_21023_(MobEffects.f_19597_) && !spawner.m_217043_().m_188499_()) {
                        if ((target.m_21223_() >= 8f && !target.m_21023_(MobEffects.f_19614_)) || spawner.m_217043_().m_188499_()) {
                            potion = Potions.f_43584_;
                        } else {
                            // When neither condition holds, potion stays f_43582_.
                            if ((!target.m_21023_(MobEffects.f_19613_) && spawner.m_217043_().m_188501_() < 0.25f) || spawner.m_217043_().m_188499_()) {
                                potion = Potions.f_43593_;
                            }
                        }
                    } else {
                        potion = Potions.f_43615_;
                    }
                }

                ThrownPotion thrownPotion = new ThrownPotion(level, spawner);
                // The potion is applied to a new Items.f_42736_ stack before the thrown entity
                // carries it.
                thrownPotion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion));
                projectile = thrownPotion;
            }
            // Hands the unlaunched projectile to OminousSpawner.spawnAt with a last argument from
            // 30 to 49.
            OminousSpawner.spawnAt(level, spawnPos, target, projectile, 30 + level.f_46441_.m_188503_(20));
        }
    }
}
