/*
 * Holds a projectile for a countdown, then aims it at a target and adds it to the level. spawnAt
 * sets the target, the projectile and the delay, then adds the holder. On each m_8119_ call where
 * f_46443_ is false, the synced launch counter drops by one, and at zero launchProjectile fires.
 * Where f_46443_ is true, the same counter and its stored maximum only drive particles. The
 * pending projectile, target UUID and counters go through m_7380_ and m_7378_, so a wait can be
 * saved and resumed.
 */
package com.pelrabex.strife_and_calamity.entity.custom;

import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OminousSpawner extends Projectile {

    /**
     * The stack shown for the held projectile, chosen by setPendingProjectile.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
            SynchedEntityData.m_135353_(OminousSpawner.class, EntityDataSerializers.f_135033_);
    /**
     * Remaining ticks before launch; only the branch of m_8119_ where f_46443_ is false lowers it.
     */
    private static final EntityDataAccessor<Integer> DATA_LAUNCH_TICKS =
            SynchedEntityData.m_135353_(OminousSpawner.class, EntityDataSerializers.f_135028_);
    /**
     * The starting delay, kept so particle frequency can be scaled by how much of the countdown
     * has passed.
     */
    private static final EntityDataAccessor<Integer> DATA_MAX_TICKS =
            SynchedEntityData.m_135353_(OminousSpawner.class, EntityDataSerializers.f_135028_);

    private static final int DEFAULT_LAUNCH_DELAY = 60;

    /**
     * Lives in memory and is saved by m_7380_; if it is null when the countdown ends,
     * launchProjectile fires nothing and calls m_146870_.
     */
    @Nullable private Projectile pendingProjectile;
    /**
     * Kept beside cachedTarget because after m_7378_ only the UUID is restored, and
     * getTargetEntity finds the entity again from it.
     */
    @Nullable private UUID targetUUID;
    @Nullable private LivingEntity cachedTarget;

    public OminousSpawner(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        // Both counters start at the default of 60 until setLaunchTicks replaces them.
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_LAUNCH_TICKS, DEFAULT_LAUNCH_DELAY);
        this.f_19804_.m_135372_(DATA_MAX_TICKS, DEFAULT_LAUNCH_DELAY);
    }

    public ItemStack getStoredItem() { return this.f_19804_.m_135370_(DATA_ITEM); }
    private void setDisplayItem(ItemStack stack) { this.f_19804_.m_135381_(DATA_ITEM, stack); }

    public int getLaunchTicks() { return this.f_19804_.m_135370_(DATA_LAUNCH_TICKS); }
    public int getMaxLaunchTicks() { return this.f_19804_.m_135370_(DATA_MAX_TICKS); }
    /**
     * Sets both counters to the same value, so progress restarts at 0; a delay of 0 or less
     * launches on the next server-side tick.
     */
    public void setLaunchTicks(int ticks) {
        this.f_19804_.m_135381_(DATA_LAUNCH_TICKS, ticks);
        this.f_19804_.m_135381_(DATA_MAX_TICKS, ticks);
    }

    public void setTargetEntity(@Nullable LivingEntity entity) {
        this.cachedTarget = entity;
        this.targetUUID = (entity != null) ? entity.m_20148_() : null;
    }

    @Nullable
    public LivingEntity getTargetEntity() {
        // Reuses the cached entity while m_6084_ holds for it; otherwise it looks the UUID up in
        // the ServerLevel and refreshes the cache. The looked-up entity is returned without the
        // m_6084_ test, so launchProjectile tests it again.
        if (cachedTarget != null && cachedTarget.m_6084_()) return cachedTarget;
        if (targetUUID != null && this.m_9236_() instanceof ServerLevel sl) {
            var e = sl.m_8791_(targetUUID);
            if (e instanceof LivingEntity le) { cachedTarget = le; return le; }
        }
        return null;
    }

    public void setPendingProjectile(Projectile projectile) {
        this.pendingProjectile = projectile;
        // Potions show a copy of their own item, arrows show Items.f_42412_, and any other
        // projectile shows ItemStack.f_41583_.
        if (projectile instanceof ThrownPotion tp) {
            setDisplayItem(tp.m_7846_().m_41777_());
        } else if (projectile instanceof Arrow) {
            setDisplayItem(new ItemStack(Items.f_42412_));
        } else {
            setDisplayItem(ItemStack.f_41583_);
        }
    }

    public static OminousSpawner spawnAt(ServerLevel level, Vec3 pos,
                                         @Nullable LivingEntity target,
                                         Projectile projectile,
                                         int launchDelayTicks) {
        // All state is set before m_7967_ adds the holder, so its first tick already sees the
        // target, projectile and delay.
        OminousSpawner spawner = new OminousSpawner(ModEntityTypes.OMINOUS_SPAWNER.get(), level);
        spawner.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        spawner.setTargetEntity(target);
        spawner.setPendingProjectile(projectile);
        spawner.setLaunchTicks(launchDelayTicks);
        level.m_7967_(spawner);
        return spawner;
    }

    @Override public boolean m_5829_() { return super.m_5829_(); }
    @Override public boolean m_6094_() { return super.m_6094_(); }
    /**
     * Accepts values below 4096, which is 64 squared.
     */
    @Override public boolean m_6783_(double pDistance) { return pDistance < 64.0 * 64.0; }
    @Override public boolean m_6087_() { return false; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            int ticks = getLaunchTicks();
            int max = getMaxLaunchTicks();
            if (max > 0 && ticks > 0) {
                // With max 60 and 15 ticks left, progress is 1 - 15/60 = 0.75, so each tick spawns
                // a particle with chance 0.3; the chance rises as the counter falls.
                float progress = 1.0f - (float) ticks / max;
                if (f_19796_.m_188501_() < progress * 0.4f) {
                    m_9236_().m_7106_(
                            ParticleTypes.f_123745_,
                            m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.7,
                            m_20186_() + f_19796_.m_188500_() * 0.7,
                            m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.7,
                            0, 0, 0);
                }
            }
            return;
        }
        // When the block state at the holder's position reports m_280555_, the holder calls
        // m_146870_ without firing.
        if (m_9236_().m_8055_(m_20183_()).m_280555_()) { m_146870_(); return; }

        int ticks = getLaunchTicks();
        // With a delay of 60, the counter runs from 60 down to 0, and launchProjectile runs on the
        // 61st such tick.
        if (ticks > 0) {
            this.f_19804_.m_135381_(DATA_LAUNCH_TICKS, ticks - 1);
        } else {
            launchProjectile();
        }
    }

    private void launchProjectile() {
        Projectile projectile = pendingProjectile;
        if (projectile == null) { m_146870_(); return; }

        LivingEntity target = getTargetEntity();
        // A missing target or one failing m_6084_ ends the holder, and the projectile is never
        // added to the level.
        if (target == null || !target.m_6084_()) { m_146870_(); return; }

        // The launch point is half a block above the holder, and dy below is measured from the
        // same height, so the aim matches the real start.
        projectile.m_6034_(m_20185_(), m_20186_() + 0.5, m_20189_());
        // An owner already set on the projectile is kept; otherwise the holder's own owner is
        // copied.
        if (projectile.m_19749_() == null) projectile.m_5602_(m_19749_());

        double dx = target.m_20185_() - m_20185_();
        double dy = target.m_20188_() - (m_20186_() + 0.5);
        double dz = target.m_20189_() - m_20189_();
        // The vertical aim is raised by a tenth of the horizontal distance, so a target 20 blocks
        // away adds 2 to dy.
        double horizDist = Math.sqrt(dx * dx + dz * dz);

        // Arrows get 1.6 and potions 0.7 as the fourth argument; other projectile types skip this
        // call and keep whatever motion they already had.
        if (projectile instanceof Arrow arrow) {
            arrow.m_6686_(dx, dy + horizDist * 0.1, dz, 1.6f, 1.0f);
        } else if (projectile instanceof ThrownPotion potion) {
            potion.m_6686_(dx, dy + horizDist * 0.1, dz, 0.7f, 1.0f);
        }

        m_9236_().m_7967_(projectile);
        m_9236_().m_6263_(
                null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11687_,
                SoundSource.HOSTILE, 1f, 1f);
        m_146870_();
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("LaunchTicks", getLaunchTicks());
        tag.m_128405_("MaxTicks", getMaxLaunchTicks());
        if (targetUUID != null) tag.m_128362_("TargetUUID", targetUUID);
        // 保存待发射弹射物完整数据（类型 + NBT）
        if (pendingProjectile != null && !m_9236_().f_46443_) {
            CompoundTag pTag = new CompoundTag();
            // The tag is kept only when m_20223_ returns true. ProjType holds the registry key so
            // m_7378_ can create the right type, and requireNonNull throws if the type has no key.
            if (pendingProjectile.m_20223_(pTag)) {
                pTag.m_128359_("ProjType",
                        Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(pendingProjectile.m_6095_())).toString());
                tag.m_128365_("PendingProjectile", pTag);
            }
        }
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // MaxTicks is read only when LaunchTicks exists; without it both counters keep the values
        // set in m_8097_.
        if (tag.m_128441_("LaunchTicks")) {
            this.f_19804_.m_135381_(DATA_LAUNCH_TICKS, tag.m_128451_("LaunchTicks"));
            this.f_19804_.m_135381_(DATA_MAX_TICKS, tag.m_128451_("MaxTicks"));
        }
        if (tag.m_128403_("TargetUUID")) targetUUID = tag.m_128342_("TargetUUID");
        // 恢复待发射弹射物
        if (tag.m_128441_("PendingProjectile")) {
            CompoundTag pTag = tag.m_128469_("PendingProjectile");
            ResourceLocation typeId = new ResourceLocation(pTag.m_128461_("ProjType"));
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(typeId);
            if (type != null) {
                // An unknown type id or a non-projectile entity leaves pendingProjectile null, so
                // the launch later ends the holder without firing. setPendingProjectile also
                // rebuilds the display item.
                var e = type.m_20615_(m_9236_());
                if (e instanceof Projectile p) {
                    p.m_20258_(pTag);
                    setPendingProjectile(p);
                }
            }
        }
    }

    /**
     * m_5603_ returns false for every entity and both hit callbacks do nothing, so contact never
     * changes the holder's state.
     */
    @Override protected boolean m_5603_(@NotNull Entity entity) { return false; }
    @Override protected void m_5790_(@NotNull EntityHitResult r) {}
    @Override protected void m_8060_(@NotNull BlockHitResult r) {}
}
