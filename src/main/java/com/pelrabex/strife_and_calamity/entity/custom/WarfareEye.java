/*
 * Drives a hostile mob that collects resource points from a shared DifficultyProgress store and
 * spends them on abilities against entities from the configured target lists, its own recent
 * attackers and the special-target UUIDs. Points come in while the eye sits within 5 blocks of the
 * recorded spawner position, and they leave through dimension crossing, dark gaze, same-eye
 * teleports and breeding. The three goal classes choose movement and abilities, and m_8119_ runs
 * charge countdowns, cooldowns and bookkeeping on the server. onAddedToWorld places a chunk ticket
 * and records the eye in DifficultyProgress, m_8119_ keeps both current as the eye moves, and
 * m_142687_ releases them. Cooldowns, slashChargeTicks and resourcePoints are set by the goals and
 * used up inside m_8119_, so the goals and the per-call update must stay in step.
 */
package com.pelrabex.strife_and_calamity.entity.custom;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.event.ModEvents;
import com.pelrabex.strife_and_calamity.utils.EntityListHelper;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WarfareEye extends Mob {
    /**
     * Synced byte of state bits. Only the FLAG_IS_CHARGING bit is read or written, through getFlag
     * and setFlag, and the charge goal uses it to decide whether to go on.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(WarfareEye.class, EntityDataSerializers.f_135027_);
    private static final int FLAG_IS_CHARGING = 1;

    /**
     * Shared budget for the abilities. It rises by at most 5 at a time near the spawner, and the
     * transfer is allowed only while the value is below 500, so it can peak at 504 (499 + 5). A
     * dimension crossing costs 50, dark gaze from the combat goal costs 1, breeding costs 3, and
     * same-eye costs 1 per entity it teleports. A value above 150 also switches movement and death
     * handling to their stronger paths.
     */
    private int resourcePoints = 0;

    /**
     * FIFO of UUIDs of entities whose hits landed on the eye. m_6469_ and m_7378_ cap it at 10 by
     * dropping the oldest entry. Being listed here makes an entity a valid target for the target
     * goal and for performSlash. cleanAttackedEntityQueue prunes UUIDs that can no longer be found
     * or that are far away.
     */
    private final Queue<UUID> attackedEntityQueue = new LinkedList<>();
    private static final String RESOURCE_POINTS_KEY = "ResourcePoints";
    private static final String ATTACKED_ENTITIES_KEY = "AttackedEntities";

    /**
     * Each counter drops by one on every server pass through m_8119_ while it is positive. Zero
     * means the ability is ready. Only the combat goal and the end of a slash charge set these
     * counters.
     */
    private int slashCooldown = 0;
    private int trialCooldown = 0;
    private int darkGazeCooldown = 0;
    private int sameEyeCooldown = 0;
    private static final int SLASH_COOLDOWN = 200;
    private static final int TRIAL_COOLDOWN = 100;
    private static final int DARK_GAZE_COOLDOWN = 300;
    private static final int SAME_EYE_COOLDOWN = 1000;
    /**
     * The combat goal sets this to SLASH_CHARGE_DURATION and m_8119_ counts it down. The slash
     * fires on the pass that brings it to 0. While it is nonzero the combat goal will not start
     * another charge, even if slashCooldown has already run out.
     */
    private int slashChargeTicks = 0;
    private static final int SLASH_CHARGE_DURATION = 20;

    /**
     * Written to and read from NBT as BoundX/BoundY/BoundZ only when non-null. Otherwise it is
     * reachable only through the getter and setter.
     */
    @Nullable
    private BlockPos boundOrigin;
    /**
     * Chunk that currently holds this eye's region ticket, or null when none is held. removeTicket
     * and updateTicket rely on it to release exactly the ticket that was added.
     */
    @Nullable
    private ChunkPos loadedChunkPos;

    /**
     * Set to true on the copy that tryCrossDimension's teleporter creates. While it is true, the
     * move-to-target goal chases special targets whatever the point count. It is also saved as
     * CrossedDimension.
     */
    private static final EntityDataAccessor<Boolean> DATA_CROSSED_DIMENSION =
            SynchedEntityData.m_135353_(WarfareEye.class, EntityDataSerializers.f_135035_);

    /**
     * Cache of special-target UUID strings that were found alive in this level, used by
     * getActiveSpecialTargets. A lastCacheUpdate of -1 forces a refresh on the next read, and
     * m_8119_ writes -1 whenever f_19797_ is a multiple of 1200.
     */
    private List<String> cachedSpecialUUIDs = new ArrayList<>();
    private int lastCacheUpdate = -1;

    /**
     * Installs WarfareEyeMoveControl, so every move order in this class goes through its velocity
     * steering instead of the default control. m_8119_ repeats the m_20242_(true) and m_21530_
     * calls on every pass, so these settings are re-applied later as well.
     */
    public WarfareEye(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new WarfareEyeMoveControl(this);
        this.f_21364_ = 130;
        this.m_20242_(true);
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
        this.f_19804_.m_135372_(DATA_CROSSED_DIMENSION, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The f_22281_ value of 5.0 is what performSlash reads as the damage applied to each
        // target. Changing it changes slash damage directly.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Lower priority numbers are tried first. The charge goal (4) and the move-to-target goal (8)
     * both claim Flag.MOVE, so a charge pre-empts wandering toward targets. The combat goal claims
     * no flags and runs alongside either one. The target predicate accepts an entity that is in
     * either config list or in attackedEntityQueue, and it rejects players for whom m_5833_ or
     * m_7500_ returns true.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new WarfareEyeChargeAttackGoal());
        this.f_21345_.m_25352_(5, new WarfareEyeCombatGoal());
        this.f_21345_.m_25352_(8, new WarfareEyeMoveToTargetGoal());
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                target -> (EntityListHelper.isEntityInList(target, Config.specialTargets)
                        || EntityListHelper.isEntityInList(target, Config.extraTargets)
                        || attackedEntityQueue.contains(target.m_20148_()))
                        && (!(target instanceof Player player) || (!player.m_5833_() && !player.m_7500_()))));
    }

    @Override
    public void m_6478_(@NotNull MoverType type, @NotNull Vec3 pos) {
        super.m_6478_(type, pos);
        this.m_20101_();
    }

    /**
     * The removal must use the same ticket type, position, level 33 and key as this add, or the
     * ticket stays. Recording pos in loadedChunkPos is what lets removeTicket and updateTicket
     * repeat them exactly.
     */
    private void addTicket(ServerLevel level) {
        ChunkPos pos = new ChunkPos(this.m_20183_());
        level.m_7726_().addRegionTicket(TicketType.f_9445_, pos, 33, pos, true);
        this.loadedChunkPos = pos;
    }

    /**
     * Does nothing when no ticket is held. Because it clears the field, a second call is harmless,
     * as in m_142687_, where a dimension change and a flagged reason can both ask for removal.
     */
    private void removeTicket(ServerLevel level) {
        if (this.loadedChunkPos != null) {
            level.m_7726_().removeRegionTicket(TicketType.f_9445_, this.loadedChunkPos, 33, this.loadedChunkPos, true);
            this.loadedChunkPos = null;
        }
    }

    /**
     * Moves the ticket only when the eye's chunk differs from loadedChunkPos. The old ticket is
     * removed before the new one is added, so at most one ticket from this eye is active in this
     * level. On the client it returns at once.
     */
    private void updateTicket() {
        if (this.m_9236_().f_46443_) return;
        ServerLevel level = (ServerLevel) this.m_9236_();
        ChunkPos currentPos = new ChunkPos(this.m_20183_());
        if (this.loadedChunkPos == null || !this.loadedChunkPos.equals(currentPos)) {
            if (this.loadedChunkPos != null) {
                level.m_7726_().removeRegionTicket(TicketType.f_9445_, this.loadedChunkPos, 33, this.loadedChunkPos, true);
            }
            level.m_7726_().addRegionTicket(TicketType.f_9445_, currentPos, 33, currentPos, true);
            this.loadedChunkPos = currentPos;
        }
    }

    public boolean isCrossedDimension() { return this.f_19804_.m_135370_(DATA_CROSSED_DIMENSION); }
    public void setCrossedDimension(boolean crossed) { this.f_19804_.m_135381_(DATA_CROSSED_DIMENSION, crossed); }

    /**
     * Returns an empty list whenever the current dimension is not one of the persistent
     * dimensions, and that check runs on every call rather than being cached. Otherwise the list
     * is refreshed when more than 100 has passed since lastCacheUpdate or when the cache is marked
     * -1. With lastCacheUpdate at 200, it refreshes at f_19797_ 301 but not at 300. A UUID
     * survives the filter only if it parses, is found in this level, passes m_6084_ and is not an
     * excluded player. A malformed string is caught and dropped.
     */
    private List<String> getActiveSpecialTargets(ServerLevel level) {
        List<String> persistentDims = getPersistentDimensions(level);
        String currentDim = level.m_46472_().m_135782_().toString();
        if (!persistentDims.contains(currentDim)) return Collections.emptyList();
        if (f_19797_ - lastCacheUpdate > 100 || lastCacheUpdate == -1) {
            DifficultyProgress progress = DifficultyProgress.get(level);
            cachedSpecialUUIDs = progress.getSpecialTargetUUIDs().stream()
                    .filter(uuid -> {
                        try {
                            Entity e = level.m_8791_(UUID.fromString(uuid));
                            return e != null && e.m_6084_()
                                    && (!(e instanceof Player p) || (!p.m_5833_() && !p.m_7500_()));
                        } catch (Exception ex) { return false; }
                    })
                    .collect(Collectors.toList());
            lastCacheUpdate = f_19797_;
        }
        return cachedSpecialUUIDs;
    }

    /**
     * Reads "persistent_dimensions" from the store's extra data as a list of string tags (type 8)
     * and copies it into a new list. A missing key gives an empty list.
     */
    private List<String> getPersistentDimensions(ServerLevel level) {
        DifficultyProgress progress = DifficultyProgress.get(level);
        CompoundTag extra = progress.getExtraData();
        ListTag persistent = extra.m_128437_("persistent_dimensions", 8);
        List<String> dims = new ArrayList<>();
        for (int i = 0; i < persistent.size(); i++) dims.add(persistent.m_128778_(i));
        return dims;
    }

    /**
     * Walks the special UUIDs in stored order. A UUID found in the current level is skipped. For
     * any other UUID, each persistent dimension except the current one is searched for a live,
     * non-excluded entity with that UUID. At the first match with at least 50 points, the eye pays
     * 50 and removes its DifficultyProgress entry, and both happen before changeDimension, so they
     * stay spent even if the result is not a WarfareEye and false is returned. Any exception, such
     * as a bad UUID or dimension string, abandons that UUID and moves on to the next.
     */
    private boolean tryCrossDimension(ServerLevel currentLevel, DifficultyProgress progress) {
        List<String> allSpecials = progress.getSpecialTargetUUIDs();
        if (allSpecials.isEmpty()) return false;
        List<String> persistentDims = getPersistentDimensions(currentLevel);
        if (persistentDims.isEmpty()) return false;
        MinecraftServer server = currentLevel.m_7654_();
        for (String uuidStr : allSpecials) {
            try {
                UUID uuid = UUID.fromString(uuidStr);
                if (currentLevel.m_8791_(uuid) != null) continue;
                for (String dimStr : persistentDims) {
                    ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimStr));
                    ServerLevel targetLevel = server.m_129880_(dimKey);
                    if (targetLevel == null || targetLevel == currentLevel) continue;
                    Entity target = targetLevel.m_8791_(uuid);
                    if (target == null || !target.m_6084_()
                            || (target instanceof Player p && (p.m_5833_() || p.m_7500_()))) continue;
                    if (resourcePoints >= 50) {
                        resourcePoints -= 50;
                        progress.removeEye(this.m_20148_().toString());
                        Entity transported = this.changeDimension(targetLevel, new ITeleporter() {
                            @Override
                            public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> spawnEntity) {
                                // Only the copy produced by spawnEntity is marked as crossed; the
                                // instance being left behind is not. That mark is what makes the
                                // copy hunt special targets in its new level.
                                Entity newEntity = spawnEntity.apply(false);
                                if (newEntity instanceof WarfareEye newEye && entity instanceof WarfareEye oldEye) {
                                    newEye.setCrossedDimension(true);
                                }
                                return newEntity;
                            }
                        });
                        if (transported instanceof WarfareEye newEye) {
                            // target was looked up in targetLevel, so its coordinates already
                            // belong to the level the new copy arrived in. The copy starts chasing
                            // straight away at speed 0.25.
                            if (target instanceof LivingEntity livingTarget) {
                                newEye.m_6710_(livingTarget);
                                newEye.f_21342_.m_6849_(livingTarget.m_20185_(), livingTarget.m_20186_(), livingTarget.m_20189_(), 0.25D);
                            }
                            return true;
                        }
                        return false;
                    }
                }
            } catch (Exception ignored) {}
        }
        return false;
    }

    @Override
    public void m_8119_() {
        this.f_19794_ = true;
        super.m_8119_();
        this.f_19794_ = false;
        this.m_20242_(true);
        this.m_21530_();
        // The death timer removes the eye inside super.m_8119_(); a removed eye must not place its
        // ticket again or go on drawing points.
        if (!this.m_9236_().f_46443_ && !this.m_213877_()) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            // Drops the current target if it has turned into an excluded player since it was
            // chosen.
            if (this.m_5448_() instanceof Player player && (player.m_5833_() || player.m_7500_()))
                this.m_6710_(null);

            // Re-applies BEAST_IN_THE_CAGE with duration -1 whenever it is missing. The amplifier
            // follows the unlocked abilities at that moment, so a reapplied effect can get a new
            // level. m_7301_ accepts this effect.
            if (!this.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()))
                this.m_7292_(new MobEffectInstance(ModEffects.BEAST_IN_THE_CAGE.get(), -1,
                        ModEvents.getBonusAmplifier(DifficultyAbilityHelper.getUnlockedAbilityIds(serverLevel))));
            // Below m_141937_ the eye is lifted to 0.1 above it and its velocity is zeroed, so it
            // does not keep falling.
            if (this.m_20186_() < this.m_9236_().m_141937_()) {
                double newY = this.m_9236_().m_141937_() + 0.1;
                this.m_6021_(this.m_20185_(), newY, this.m_20189_());
                this.m_20256_(Vec3.f_82478_);
            }
            this.updateTicket();

            // Writes the eye's entry only when it is missing or when the block position or
            // dimension has changed. An eye hovering inside one block does not rewrite the store
            // on every pass.
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            BlockPos pos = this.m_20183_();
            DifficultyProgress.EyeEntry entry = progress.getEyeEntries().get(this.m_20148_().toString());
            if (entry == null || entry.x != pos.m_123341_() || entry.y != pos.m_123342_() || entry.z != pos.m_123343_()
                    || !entry.dimension.equals(serverLevel.m_46472_().m_135782_().toString())) {
                progress.updateEyeFull(this.m_20148_().toString(), serverLevel.m_46472_().m_135782_().toString(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            }

            // Runs when f_19797_ is a multiple of 10. The squared-distance test of 25 means the
            // eye is within 5 blocks of the spawner block's centre. It takes min(store, 5) and
            // adds it only if the store confirms the subtraction. For example, with 3 points in
            // the store and 498 in the eye, it transfers 3 and the eye ends at 501.
            if (this.f_19797_ % 10 == 0) {
                String dimStr = progress.getSpawnerDimension();
                if (!dimStr.isEmpty() && dimStr.equals(serverLevel.m_46472_().m_135782_().toString())) {
                    BlockPos spawnerPos = new BlockPos(progress.getSpawnerX(), progress.getSpawnerY(), progress.getSpawnerZ());
                    if (this.m_20238_(Vec3.m_82512_(spawnerPos)) <= 25.0D) {
                        if (progress.getResourcePoints() > 0 && this.resourcePoints < 500) {
                            int toTransfer = Math.min(progress.getResourcePoints(), 5);
                            if (progress.subtractResourcePoints(toTransfer))
                                this.resourcePoints += toTransfer;
                        }
                    }
                }
            }

            // Runs when f_19797_ is a multiple of 20. The eye tries to cross only when it has at
            // least 50 points and no special target is alive in a persistent current dimension.
            if (this.f_19797_ % 20 == 0 && this.resourcePoints >= 50) {
                List<String> currentSpecials = getActiveSpecialTargets(serverLevel);
                if (currentSpecials.isEmpty())
                    if (tryCrossDimension(serverLevel, progress))
                        return;
            }

            // Charge particles appear on even values of f_19797_, within x and z of ±1 and y up to
            // 2 above the eye. The slash fires when the count reaches 0, whether or not a target
            // is still present.
            if (this.slashChargeTicks > 0) {
                this.slashChargeTicks--;
                if (this.f_19797_ % 2 == 0)
                    serverLevel.m_8767_(ParticleTypes.f_123766_,
                            this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
                            this.m_20186_() + this.f_19796_.m_188500_() * 2.0,
                            this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0, 1, 0, 0, 0, 0);
                if (this.slashChargeTicks == 0) {
                    this.performSlash(serverLevel);
                    this.slashCooldown = SLASH_COOLDOWN;
                }
            }

            // The decrements come after the charge step, so a slashCooldown set to 200 on this
            // pass is already 199 when the pass ends.
            if (this.slashCooldown > 0) this.slashCooldown--;
            if (this.trialCooldown > 0) this.trialCooldown--;
            if (this.darkGazeCooldown > 0) this.darkGazeCooldown--;
            if (this.sameEyeCooldown > 0) this.sameEyeCooldown--;
            if (this.f_19797_ % 100 == 0) this.cleanAttackedEntityQueue();
            if (this.f_19797_ % 1200 == 0) this.lastCacheUpdate = -1;
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.m_9236_().f_46443_) {
            this.addTicket((ServerLevel) this.m_9236_());
            DifficultyProgress progress = DifficultyProgress.get((ServerLevel) this.m_9236_());
            BlockPos pos = this.m_20183_();
            progress.addEye(this.m_20148_().toString(), this.m_9236_().m_46472_().m_135782_().toString(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        }
    }

    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        // The ticket and the saved entry are released only for removal reasons where the flag
        // holds, so other removals keep the chunk loaded and the entry listed. An eye that
        // changes dimension releases the ticket of the level it leaves.
        if (!this.m_9236_().f_46443_ && reason == Entity.RemovalReason.CHANGED_DIMENSION) {
            this.removeTicket((ServerLevel) this.m_9236_());
        }
        if (!this.m_9236_().f_46443_ && reason.m_146965_()) {
            this.removeTicket((ServerLevel) this.m_9236_());
            DifficultyProgress progress = DifficultyProgress.get((ServerLevel) this.m_9236_());
            progress.removeEye(this.m_20148_().toString());
        }
        // The parent removal runs only after the ticket and entry handling above has read this
        // eye's level and UUID.
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        if (this.boundOrigin != null) {
            tag.m_128405_("BoundX", this.boundOrigin.m_123341_());
            tag.m_128405_("BoundY", this.boundOrigin.m_123342_());
            tag.m_128405_("BoundZ", this.boundOrigin.m_123343_());
        }
        tag.m_128405_(RESOURCE_POINTS_KEY, this.resourcePoints);
        tag.m_128379_("CrossedDimension", this.isCrossedDimension());
        ListTag listTag = new ListTag();
        for (UUID uuid : this.attackedEntityQueue) listTag.add(StringTag.m_129297_(uuid.toString()));
        tag.m_128365_(ATTACKED_ENTITIES_KEY, listTag);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Only BoundX is checked before BoundY and BoundZ are read along with it.
        if (tag.m_128441_("BoundX"))
            this.boundOrigin = new BlockPos(tag.m_128451_("BoundX"), tag.m_128451_("BoundY"), tag.m_128451_("BoundZ"));
        // A missing key reads as 0 from CompoundTag, so an eye with no saved points starts with
        // none.
        this.resourcePoints = tag.m_128451_(RESOURCE_POINTS_KEY);
        this.setCrossedDimension(tag.m_128471_("CrossedDimension"));
        // The queue is cleared before refilling so loading cannot stack entries onto the current
        // ones. Strings that do not parse as UUIDs are skipped. The list is then trimmed from the
        // head, so 12 saved entries keep only the newest 10.
        this.attackedEntityQueue.clear();
        ListTag listTag = tag.m_128437_(ATTACKED_ENTITIES_KEY, 8);
        for (int i = 0; i < listTag.size(); i++) {
            String uuidStr = listTag.m_128778_(i);
            try {
                UUID uuid = UUID.fromString(uuidStr);
                this.attackedEntityQueue.add(uuid);
            } catch (IllegalArgumentException ignored) {}
        }
        while (this.attackedEntityQueue.size() > 10) this.attackedEntityQueue.poll();
    }

    /**
     * Only bit FLAG_IS_CHARGING is touched, and any other bits are kept. For example, clearing the
     * flag on 0b11 gives 0b10.
     */
    private boolean getFlag() { return ((this.f_19804_.m_135370_(DATA_FLAGS_ID) & FLAG_IS_CHARGING) != 0); }
    private void setFlag(boolean value) {
        byte b = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (value) b = (byte)(b | FLAG_IS_CHARGING);
        else b = (byte)(b & ~FLAG_IS_CHARGING);
        this.f_19804_.m_135381_(DATA_FLAGS_ID, b);
    }

    public boolean isCharging() { return this.getFlag(); }
    public void setIsCharging(boolean charging) { this.setFlag(charging); }
    @Nullable public BlockPos getBoundOrigin() { return this.boundOrigin; }
    public void setBoundOrigin(@Nullable BlockPos pos) { this.boundOrigin = pos; }

    @NotNull
    @Override protected SoundEvent m_7975_(@NotNull DamageSource damageSource) { return SoundEvents.f_12557_; }
    @NotNull
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12556_; }
    /**
     * Returns false whatever distance is passed.
     */
    @Override public boolean m_6785_(double distance) { return false; }
    /**
     * Returns true only for the three listed mod effects and false for any other effect. That
     * includes BEAST_IN_THE_CAGE, which m_8119_ keeps applying.
     */
    @Override public boolean m_7301_(@NotNull MobEffectInstance mobEffectInstance) {
        return mobEffectInstance.m_19544_().equals(ModEffects.BEAST_IN_THE_CAGE.get()) ||
                mobEffectInstance.m_19544_().equals(ModEffects.FALLACY_LOOP.get()) ||
                mobEffectInstance.m_19544_().equals(ModEffects.SUN_SWOLLEN_FRENZIED_DUSK.get());
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            ServerLevel level = (ServerLevel) this.m_9236_();
            if (this.resourcePoints > 150) { this.m_6668_(source); this.performDarkGaze(level); }
        }
    }

    @Override
    public boolean m_6673_(@NotNull DamageSource damageSource) {
        return super.m_6673_(damageSource) || damageSource.equals(this.m_269291_().m_269318_())
                || damageSource.equals(this.m_269291_().m_269109_()) || damageSource.equals(this.m_269291_().m_269063_())
                || damageSource.equals(this.m_269291_().m_269233_()) || damageSource.equals(this.m_269291_().m_269549_())
                || damageSource.equals(this.m_269291_().m_269387_())
                || (damageSource.m_7639_() instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()));
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // Only a hit that landed, taken while the eye is still alive, retargets the eye onto the
        // attacker and queues it. Spectator and creative players are skipped.
        if (result && !this.m_9236_().f_46443_ && this.m_6084_()) {
            Entity sourceEntity = source.m_7639_();
            if (sourceEntity instanceof LivingEntity living && living != this
                    && (!(living instanceof Player p) || (!p.m_5833_() && !p.m_7500_()))) {
                this.m_6710_(living);
                // A repeat attacker is not moved to the tail. Only a new UUID is appended, and
                // when that makes 11 the oldest entry is polled off.
                if (!this.attackedEntityQueue.contains(living.m_20148_())) {
                    this.attackedEntityQueue.add(living.m_20148_());
                    if (this.attackedEntityQueue.size() > 10) this.attackedEntityQueue.poll();
                }
            }
        }
        return result;
    }

    /**
     * Removes UUIDs that cannot be found in this level or whose squared distance exceeds 10000,
     * meaning more than 100 blocks away. Removal goes through the iterator so the queue is not
     * modified behind the loop.
     */
    private void cleanAttackedEntityQueue() {
        if (this.m_9236_().f_46443_) return;
        ServerLevel level = (ServerLevel) this.m_9236_();
        Iterator<UUID> iterator = this.attackedEntityQueue.iterator();
        while (iterator.hasNext()) {
            UUID uuid = iterator.next();
            Entity entity = level.m_8791_(uuid);
            if (entity == null || entity.m_20280_(this) > 10000.0D) iterator.remove();
        }
    }

    @Nullable
    private Vec3 findStandAblePosition(ServerLevel level, Vec3 center, int radius) {
        RandomSource random = level.f_46441_;
        for (int attempt = 0; attempt < 50; attempt++) {
            double dx = (random.m_188500_() - 0.5) * 2 * radius;
            double dz = (random.m_188500_() - 0.5) * 2 * radius;
            double dy = random.m_188500_() * 4 - 1;
            BlockPos candidate = BlockPos.m_274561_(center.f_82479_ + dx, center.f_82480_ + dy, center.f_82481_ + dz);
            if (level.m_8055_(candidate).m_60795_() && level.m_8055_(candidate.m_7495_()).m_280296_()) return Vec3.m_82512_(candidate);
        }
        return null;
    }

    /**
     * Returns pos unchanged when its own block passes m_60795_. Otherwise it makes up to 50 tries
     * with integer offsets from nextInt(2*radius+1)-radius, which gives -3..3 on each axis for
     * radius 3. If none pass, it falls back to pos, so the caller always gets a position.
     */
    private Vec3 findAirNearby(ServerLevel level, Vec3 pos, int radius) {
        BlockPos blockPos = BlockPos.m_274446_(pos);
        if (level.m_8055_(blockPos).m_60795_()) return pos;
        RandomSource random = level.f_46441_;
        for (int attempt = 0; attempt < 50; attempt++) {
            int dx = random.m_188503_(2 * radius + 1) - radius;
            int dz = random.m_188503_(2 * radius + 1) - radius;
            int dy = random.m_188503_(2 * radius + 1) - radius;
            BlockPos candidate = blockPos.m_7918_(dx, dy, dz);
            if (level.m_8055_(candidate).m_60795_()) return Vec3.m_82512_(candidate);
        }
        return pos;
    }

    /**
     * Only MOVE_TO is handled. Each call adds delta scaled to length speed*0.05 to the current
     * velocity, so speed 0.25 adds 0.0125 and speed 1.0 adds 0.05 toward the target. Once the
     * distance is below the bounding box's m_82309_ value, the control switches to WAIT and halves
     * the velocity. Yaw follows the velocity when there is no target and faces the target
     * horizontally when there is one. Body yaw is copied from that yaw.
     */
    static class WarfareEyeMoveControl extends MoveControl {
        private final WarfareEye eye;
        public WarfareEyeMoveControl(WarfareEye eye) { super(eye); this.eye = eye; }
        @Override
        public void m_8126_() {
            if (this.f_24981_ == MoveControl.Operation.MOVE_TO) {
                Vec3 delta = new Vec3(this.f_24975_ - this.eye.m_20185_(), this.f_24976_ - this.eye.m_20186_(), this.f_24977_ - this.eye.m_20189_());
                double dist = delta.m_82553_();
                if (dist < this.eye.m_20191_().m_82309_()) { this.f_24981_ = MoveControl.Operation.WAIT; this.eye.m_20256_(this.eye.m_20184_().m_82490_(0.5)); }
                else {
                    this.eye.m_20256_(this.eye.m_20184_().m_82549_(delta.m_82490_(this.f_24978_ * 0.05 / dist)));
                    if (this.eye.m_5448_() == null) { Vec3 vel = this.eye.m_20184_(); this.eye.m_146922_(-(float) Mth.m_14136_(vel.f_82479_, vel.f_82481_) * (180F / (float) Math.PI)); }
                    else { double dx = this.eye.m_5448_().m_20185_() - this.eye.m_20185_(), dz = this.eye.m_5448_().m_20189_() - this.eye.m_20189_(); this.eye.m_146922_(-(float) Mth.m_14136_(dx, dz) * (180F / (float) Math.PI)); }
                    this.eye.f_20883_ = this.eye.m_146908_();
                }
            }
        }
    }

    /**
     * Active only while the eye has no target and claims Flag.MOVE. A crossed eye, or one with
     * more than 150 points, heads for the nearest live special target in its own level, compared
     * by squared distance. Otherwise it heads for the spawner block's centre when the spawner is
     * in this dimension. The chosen point is moved into an air block within 3. With no point
     * found, the move control keeps its previous order.
     */
    class WarfareEyeMoveToTargetGoal extends Goal {
        public WarfareEyeMoveToTargetGoal() { this.m_7021_(EnumSet.of(Flag.MOVE)); }
        @Override public boolean m_8036_() { return WarfareEye.this.m_5448_() == null; }
        @Override public boolean m_8045_() { return WarfareEye.this.m_5448_() == null; }
        @Override
        public void m_8037_() {
            Level level = WarfareEye.this.m_9236_();
            if (level.f_46443_) return;
            ServerLevel serverLevel = (ServerLevel) level;
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            Vec3 targetPos = null;
            if (WarfareEye.this.isCrossedDimension()) {
                List<String> specialUUIDs = progress.getSpecialTargetUUIDs();
                double minDist = Double.MAX_VALUE;
                for (String uuidStr : specialUUIDs) {
                    try {
                        UUID uuid = UUID.fromString(uuidStr);
                        Entity entity = serverLevel.m_8791_(uuid);
                        if (entity != null && entity.m_6084_() && entity.m_9236_().m_46472_() == level.m_46472_()
                                && (!(entity instanceof Player p) || (!p.m_5833_() && !p.m_7500_()))) {
                            double dist = WarfareEye.this.m_20280_(entity);
                            if (dist < minDist) { minDist = dist; targetPos = entity.m_20182_(); }
                        }
                    } catch (IllegalArgumentException ignored) {}
                }
            } else {
                if (WarfareEye.this.resourcePoints > 150) {
                    List<String> specialUUIDs = progress.getSpecialTargetUUIDs();
                    double minDist = Double.MAX_VALUE;
                    for (String uuidStr : specialUUIDs) {
                        try {
                            UUID uuid = UUID.fromString(uuidStr);
                            Entity entity = serverLevel.m_8791_(uuid);
                            if (entity != null && entity.m_6084_() && entity.m_9236_().m_46472_() == level.m_46472_()
                                    && (!(entity instanceof Player p) || (!p.m_5833_() && !p.m_7500_()))) {
                                double dist = WarfareEye.this.m_20280_(entity);
                                if (dist < minDist) { minDist = dist; targetPos = entity.m_20182_(); }
                            }
                        } catch (IllegalArgumentException ignored) {}
                    }
                } else {
                    // With 150 or fewer points and no crossed flag, the eye returns to the
                    // spawner, which is where m_8119_ refills its points.
                    String dimStr = progress.getSpawnerDimension();
                    if (!dimStr.isEmpty() && dimStr.equals(level.m_46472_().m_135782_().toString())) {
                        int x = progress.getSpawnerX(), y = progress.getSpawnerY(), z = progress.getSpawnerZ();
                        targetPos = new Vec3(x + 0.5, y + 0.5, z + 0.5);
                    }
                }
            }
            if (targetPos != null) {
                targetPos = WarfareEye.this.findAirNearby(serverLevel, targetPos, 3);
                WarfareEye.this.f_21342_.m_6849_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 0.25D);
            }
        }
    }

    /**
     * Can start only with a live target, when the move control's m_24995_ is false, when
     * nextInt(m_186073_(7)) returns 0, and when the squared distance exceeds 4, meaning more than
     * 2 blocks away. It continues while m_24995_, the charging bit and a live target all hold.
     * Clearing the charging bit on contact therefore ends the goal at its next check.
     */
    class WarfareEyeChargeAttackGoal extends Goal {
        public WarfareEyeChargeAttackGoal() { this.m_7021_(EnumSet.of(Flag.MOVE)); }
        @Override
        public boolean m_8036_() {
            LivingEntity target = WarfareEye.this.m_5448_();
            if (target != null && target.m_6084_()) {
                if (!WarfareEye.this.m_21566_().m_24995_()) {
                    return WarfareEye.this.f_19796_.m_188503_(m_186073_(7)) == 0 && WarfareEye.this.m_20280_(target) > 4.0D;
                } else return false;
            } else return false;
        }
        @Override public boolean m_8045_() { return WarfareEye.this.m_21566_().m_24995_() && WarfareEye.this.isCharging() && WarfareEye.this.m_5448_() != null && WarfareEye.this.m_5448_().m_6084_(); }
        @Override
        public void m_8056_() {
            LivingEntity target = WarfareEye.this.m_5448_();
            if (target != null) {
                Vec3 pos = target.m_146892_();
                if (WarfareEye.this.m_9236_() instanceof ServerLevel serverLevel)
                    pos = WarfareEye.this.findAirNearby(serverLevel, pos, 3);
                WarfareEye.this.f_21342_.m_6849_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 1.0D);
            }
            WarfareEye.this.setIsCharging(true);
        }
        @Override public void m_8041_() { WarfareEye.this.setIsCharging(false); }
        @Override public boolean m_183429_() { return true; }
        @Override
        public void m_8037_() {
            LivingEntity target = WarfareEye.this.m_5448_();
            if (target == null) return;
            if (WarfareEye.this.m_20191_().m_82381_(target.m_20191_())) { WarfareEye.this.m_7327_(target); WarfareEye.this.setIsCharging(false); }
            else if (WarfareEye.this.m_20280_(target) < 9.0D) {
                Vec3 pos = target.m_146892_();
                if (WarfareEye.this.m_9236_() instanceof ServerLevel serverLevel)
                    pos = WarfareEye.this.findAirNearby(serverLevel, pos, 3);
                WarfareEye.this.f_21342_.m_6849_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 1.0D);
            }
        }
    }

    /**
     * Sets no flags, so it runs alongside the movement goals. It starts and continues while a live
     * target exists.
     */
    class WarfareEyeCombatGoal extends Goal {
        @Override
        public boolean m_8036_() {
            LivingEntity target = WarfareEye.this.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = WarfareEye.this.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8037_() {
            if (WarfareEye.this.m_9236_().f_46443_) return;
            ServerLevel level = (ServerLevel) WarfareEye.this.m_9236_();
            LivingEntity target = WarfareEye.this.m_5448_();
            if (target == null) return;

            // Checks only the specialTargets config list. Targets chosen from extraTargets or from
            // the attacked queue get the slash and the trial only.
            boolean isSpecialTarget = EntityListHelper.isEntityInList(target, Config.specialTargets);

            // 斩击
            if (WarfareEye.this.slashCooldown <= 0 && WarfareEye.this.slashChargeTicks == 0) {
                // Starting the charge needs the target within 3 blocks (squared distance below 9).
                // The slash itself fires 20 passes later in m_8119_, against whatever is then
                // inside its box.
                double distSq = WarfareEye.this.m_20280_(target);
                if (distSq < 9.0D) {
                    WarfareEye.this.slashChargeTicks = SLASH_CHARGE_DURATION;
                    level.m_6263_(null, WarfareEye.this.m_20185_(), WarfareEye.this.m_20186_(), WarfareEye.this.m_20189_(),
                            SoundEvents.f_11699_, SoundSource.HOSTILE, 1.0F, 1.0F);
                }
            }

            // 审判（不检查资源点）
            if (WarfareEye.this.trialCooldown <= 0) {
                WarfareEye.this.performTrial(level, target);
                WarfareEye.this.trialCooldown = TRIAL_COOLDOWN;
            }

            // 以下技能仅特殊目标触发
            if (!isSpecialTarget) return;

            // 黑暗凝视（检查资源点）
            if (WarfareEye.this.darkGazeCooldown <= 0 && WarfareEye.this.resourcePoints >= 1) {
                // Needs light below 12 at the eye's own block and costs one point. The targets'
                // light then decides which tiers of effects apply.
                BlockPos eyePos = WarfareEye.this.m_20183_();
                int brightness = level.m_46803_(eyePos);
                if (brightness < 12) {
                    WarfareEye.this.performDarkGaze(level);
                    WarfareEye.this.resourcePoints -= 1;
                    WarfareEye.this.darkGazeCooldown = DARK_GAZE_COOLDOWN;
                }
            }

            // 同视（检查资源点）
            if (WarfareEye.this.sameEyeCooldown <= 0 && WarfareEye.this.resourcePoints > 0) {
                // Needs the eye's block to fail m_280296_ and the target to be within 3 blocks.
                // The 1000 cooldown is set even when nothing gets teleported, and any points are
                // charged inside performSameEye.
                BlockPos eyePos = WarfareEye.this.m_20183_();
                boolean notSolid = !level.m_8055_(eyePos).m_280296_();
                double distSq = WarfareEye.this.m_20280_(target);
                if (notSolid && distSq < 9.0D) {
                    WarfareEye.this.performSameEye(level, target);
                    WarfareEye.this.sameEyeCooldown = SAME_EYE_COOLDOWN;
                }
            }

            // 繁衍（检查资源点）
            if (WarfareEye.this.resourcePoints >= 3) {
                AABB box = new AABB(WarfareEye.this.m_20183_()).m_82400_(50.0);
                List<LivingEntity> beasts = level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && e != WarfareEye.this
                                && e.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()));
                if (beasts.isEmpty()) {
                    WarfareEye.this.performBreed(level);
                    WarfareEye.this.resourcePoints -= 3;
                }
            }
        }
    }

    /**
     * The box is the eye's bounding box grown by 3. Targets must match the same lists and queue as
     * the target goal and must not carry BEAST_IN_THE_CAGE. Every live projectile in the box is
     * killed with m_6074_, with no check on its owner.
     */
    private void performSlash(ServerLevel level) {
        AABB box = this.m_20191_().m_82400_(3.0);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_() && e != this && !e.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get())
                        && (EntityListHelper.isEntityInList(e, Config.specialTargets)
                        || EntityListHelper.isEntityInList(e, Config.extraTargets)
                        || attackedEntityQueue.contains(e.m_20148_()))
                        && (!(e instanceof Player p) || (!p.m_5833_() && !p.m_7500_())));

        List<Projectile> projectiles = level.m_6443_(Projectile.class, box, Entity::m_6084_);
        if (!projectiles.isEmpty()) {
            for (Projectile projectile : projectiles) {
                level.m_8767_(ParticleTypes.f_123766_, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), 1, 0,0,0, 0.0D);
                projectile.m_6074_();
            }
        }
        if (!targets.isEmpty()) {
            // The sound plays only when at least one target was found. Each target takes the
            // current f_22281_ attribute value as damage from a source built from this eye.
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1.0F, 5.0F);
            for (LivingEntity target : targets) {
                target.m_6469_(this.m_269291_().m_269333_(this), (float) Objects.requireNonNull(this.m_21051_(Attributes.f_22281_)).m_22135_());
                level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20186_() + (target.m_20206_() / 2.0F), target.m_20189_(), 1, 0,0,0, 0.0D);
            }
        }
    }

    /**
     * The spawn point sits above the target at its height plus [0, 2), with a horizontal offset
     * within ±0.25. Nothing happens if that block fails m_60795_.
     */
    private void performTrial(ServerLevel level, LivingEntity target) {
        Vec3 targetPos = target.m_20182_();
        double offsetX = (this.m_217043_().m_188501_() - 0.5F) * 0.5;
        double offsetY = target.m_20206_() + this.m_217043_().m_188501_() * 2.0;
        double offsetZ = (this.m_217043_().m_188501_() - 0.5F) * 0.5;
        Vec3 spawnPos = targetPos.m_82520_(offsetX, offsetY, offsetZ);

        BlockPos spawnBlock = BlockPos.m_274446_(spawnPos);
        if (!level.m_8055_(spawnBlock).m_60795_()) return;

        for (int i = 0; i < 3; i++) {
            double x = spawnPos.f_82479_ + (level.f_46441_.m_188500_() - 0.5);
            double y = spawnPos.f_82480_ + (level.f_46441_.m_188500_() - 0.5);
            double z = spawnPos.f_82481_ + (level.f_46441_.m_188500_() - 0.5);
            level.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0,0,0, 0.0D);
            level.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0,0,0, 0.0D);
        }

        Projectile projectile;
        // There is an even chance of an arrow. A potion otherwise starts as f_43582_. If the
        // target lacks f_19597_, or a second coin flip is true, the potion becomes f_43615_.
        // Otherwise a target with health 8 or more and without f_19614_, or another true flip,
        // gets f_43584_. Failing that, a target without f_19613_ on a draw below 0.25, or a
        // further true flip, gets f_43593_, and any other case keeps f_43582_.
        if (this.m_217043_().m_188499_()) projectile = new Arrow(level, this);
        else {
            Potion potion = Potions.f_43582_;
            if (target.m_21023_(MobEffects.f_19597_) && !this.m_217043_().m_188499_()) {
                if ((target.m_21223_() >= 8.0F && !target.m_21023_(MobEffects.f_19614_)) || this.m_217043_().m_188499_())
                    potion = Potions.f_43584_;
                else if ((!target.m_21023_(MobEffects.f_19613_) && this.m_217043_().m_188501_() < 0.25F) || this.m_217043_().m_188499_())
                    potion = Potions.f_43593_;
            } else potion = Potions.f_43615_;
            ThrownPotion thrownPotion = new ThrownPotion(level, this);
            thrownPotion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion));
            projectile = thrownPotion;
        }

        // The last argument lies in 40..59 because nextInt(20) returns 0..19.
        OminousSpawner.spawnAt(level, spawnPos, target, projectile, 40 + level.f_46441_.m_188503_(20));
    }

    private void performDarkGaze(ServerLevel level) {
        Vec3 eyePos = this.m_20182_();
        RandomSource random = level.f_46441_;
        for (int i = 0; i < 20; i++) {
            double x = eyePos.f_82479_ + (random.m_188500_() - 0.5) * 0.5;
            double y = eyePos.f_82480_ + (random.m_188500_() - 0.5) * 0.5;
            double z = eyePos.f_82481_ + (random.m_188500_() - 0.5) * 0.5;
            level.m_8767_(ParticleTypes.f_235898_, x, y, z, 1, (random.m_188500_() - 0.5) * 5, (random.m_188500_() - 0.5) * 5, (random.m_188500_() - 0.5) * 5, random.m_188500_() - 0.5);
        }

        // Affects living entities in a cube 101 wide around the eye's block, except the eye
        // itself, carriers of BEAST_IN_THE_CAGE and excluded players.
        AABB box = new AABB(this.m_20183_()).m_82400_(50.0);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_() && !e.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()) && e != this
                        && (!(e instanceof Player p) || (!p.m_5833_() && !p.m_7500_())));

        for (LivingEntity target : targets) {
            BlockPos targetPos = target.m_20183_();
            int brightness = level.m_46803_(targetPos);
            // The tiers add up by the light at each target's block. Below 7 the target gets two
            // effects and, if it is a player, a message; below 5 two more; at 1 or less two more
            // plus FIRE_OF_THE_BURNING_CAGE. For example, light 3 applies the first two tiers.
            // Every effect lasts 200.
            if (brightness < 7) {
                if (target instanceof Player player) player.m_5661_(Component.m_237115_("message.strife_and_calamity.dark_gaze_too_dark"), true);
                target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 1));
                if (brightness < 5) {
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 1));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 1));
                    if (brightness <= 1) {
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 1));
                        target.m_7292_(new MobEffectInstance(ModEffects.FIRE_OF_THE_BURNING_CAGE.get(), 200, ModEvents.getBonusAmplifier(DifficultyAbilityHelper.getUnlockedAbilityIds(level))));
                    }
                }
            }
        }
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_215750_, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    private void performSameEye(ServerLevel level, LivingEntity target) {
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11699_, SoundSource.HOSTILE, 1.0F, 1.0F);

        Vec3 eyePos = this.m_20182_();
        RandomSource random = level.f_46441_;
        for (int i = 0; i < 30; i++) {
            double x = eyePos.f_82479_ + (random.m_188500_() - 0.5) * 2.0;
            double y = eyePos.f_82480_ + random.m_188500_() * 2.0;
            double z = eyePos.f_82481_ + (random.m_188500_() - 0.5) * 2.0;
            level.m_8767_(ParticleTypes.f_123809_, x, y, z, 1, (random.m_188500_() - 0.5) * 0.5, (random.m_188500_() - 0.5) * 0.5, (random.m_188500_() - 0.5) * 0.5, random.m_188500_() - 0.5);
        }

        AABB box50 = new AABB(this.m_20183_()).m_82400_(50.0);
        List<LivingEntity> beasts = level.m_6443_(LivingEntity.class, box50, e -> e.m_6084_() && e != this && e.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()));
        // Only carriers that have no target of their own are pointed at the eye's target. Existing
        // targets are left as they are.
        for (LivingEntity e : beasts) if (e instanceof Mob mob && mob.m_5448_() == null) mob.m_6710_(target);

        AABB box100 = new AABB(this.m_20183_()).m_82400_(100.0);
        // Candidates come from a box 201 wide but must be more than 50 blocks away, since the
        // squared distance must exceed 2500. They are pulled to a standable spot within 5 of the
        // eye, up to min(10, points) of them. A failed position search moves nobody and does not
        // count, so points are charged only per entity actually moved. For example, with 4 points
        // and 7 distant carriers, 4 arrive and the points drop to 0.
        List<LivingEntity> farEntities = level.m_6443_(LivingEntity.class, box100, e ->
                e.m_6084_() && e.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()) && e != this && e.m_20280_(this) > 2500.0
                        && (!(e instanceof Player p) || (!p.m_5833_() && !p.m_7500_())));
        int maxTeleport = Math.min(10, this.resourcePoints);
        int teleported = 0;
        for (LivingEntity e : farEntities) {
            if (teleported >= maxTeleport) break;
            Vec3 spawnPos = this.findStandAblePosition(level, this.m_20182_(), 5);
            if (spawnPos == null) continue;
            e.m_6021_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            for (int i = 0; i < 10; i++) {
                level.m_8767_(ParticleTypes.f_123760_, spawnPos.f_82479_ + (random.m_188500_() - 0.5) * 0.5, spawnPos.f_82480_ + random.m_188500_(), spawnPos.f_82481_ + (random.m_188500_() - 0.5) * 0.5, 1, 0,0,0, 0.0D);
            }
            teleported++;
        }
        this.resourcePoints -= teleported;
        if (this.resourcePoints < 0) this.resourcePoints = 0;

        // The same 50 box is queried again after the teleports, so carriers that just arrived
        // receive the two 200-long effects too.
        List<LivingEntity> buffTargets = level.m_6443_(LivingEntity.class, box50, e -> e.m_6084_() && e != this && e.m_21023_(ModEffects.BEAST_IN_THE_CAGE.get()));
        for (LivingEntity e : buffTargets) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 1));
        }
    }

    private void performBreed(ServerLevel level) {
        // The caller deducts 3 after this returns, whether or not all three creations succeed.
        if (this.resourcePoints < 3) return;
        RandomSource random = level.m_213780_();
        for (int i = 0; i < 3; i++) {
            EntityType<?> type = switch (i) { case 0 -> EntityType.f_20479_; case 1 -> EntityType.f_20501_; default -> EntityType.f_20558_; };
            // Each of the three types is created once, in a fixed order. A null result skips that
            // slot, and the remaining slots still run.
            LivingEntity summoned = (LivingEntity) type.m_20615_(level);
            if (summoned == null) continue;
            double angle = 2 * Math.PI * random.m_188500_();
            double radius = 1.5 + random.m_188500_() * 2.0;
            // Placement is on a ring 1.5 to 3.5 blocks out at a random angle, with y raised by 0
            // to 2.
            double x = this.m_20185_() + Math.cos(angle) * radius, z = this.m_20189_() + Math.sin(angle) * radius, y = this.m_20186_() + random.m_188500_() * 2.0;
            summoned.m_6034_(x, y, z);
            // The permanent effect and the eye's current target are given before m_7967_ adds the
            // creature to the level.
            summoned.m_7292_(new MobEffectInstance(ModEffects.BEAST_IN_THE_CAGE.get(), -1, ModEvents.getBonusAmplifier(DifficultyAbilityHelper.getUnlockedAbilityIds(level))));
            if (this.m_5448_() != null && summoned instanceof Mob mob) mob.m_6710_(this.m_5448_());
            level.m_7967_(summoned);
            Vec3 spawnPos = new Vec3(x, y, z);
            for (int j = 0; j < 15; j++) level.m_8767_(ParticleTypes.f_123744_, spawnPos.f_82479_ + (random.m_188500_() - 0.5) * 1.5, spawnPos.f_82480_ + random.m_188500_() * 1.5, spawnPos.f_82481_ + (random.m_188500_() - 0.5) * 1.5, 1, 0,0,0, 0.0D);
        }
    }
}
