// Stand-in for Minecraft's Projectile: an entity with an owner that can be shot (motion = direction normalised x
// velocity); flying projectiles move by their motion each tick and hit the first entity (or non-air block) on the way.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.List;
import java.util.UUID;

public abstract class Projectile extends Entity {
    /** A flying projectile that hit nothing for this many ticks is discarded. */
    public static final int MAX_FLIGHT_TICKS = 1200;

    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        } else {
            this.ownerUUID = null;
            this.cachedOwner = null;
        }
    }

    /** The owner; after loading it is looked up again by UUID in the level. */
    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel level) {
            cachedOwner = level.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    /** Sets the motion to the direction normalised times the velocity (the stand-in adds no inaccuracy). */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        Vec3 motion = length < 1.0E-7D ? Vec3.f_82478_
                : new Vec3(x / length * velocity, y / length * velocity, z / length * velocity);
        m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI)));
        setXRot((float) (Math.atan2(motion.f_82480_, horizontal) * (180.0D / Math.PI)));
    }

    /** Entities it can hit: alive, pickable, not spectators, and not its owner until it has flown clear of it. */
    protected boolean m_5603_(Entity entity) {
        if (!entity.m_6084_() || !entity.m_6087_() || entity.m_5833_()) return false;
        Entity owner = m_19749_();
        return owner == null || leftOwner || entity != owner;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (result instanceof BlockHitResult blockHit) m_8060_(blockHit);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        if (owner == null) return true;
        AABB around = m_20191_().m_82400_(1.0D);
        return !owner.m_20191_().m_82381_(around);
    }

    /**
     * One flight step: the first entity (or non-air block) the path from here to here + motion crosses is hit
     * (onHit); otherwise the projectile moves and its motion is slowed by drag and pulled down by gravity.
     */
    protected void flightStep(double gravity, double drag) {
        if (isRemoved() || m_9236_() == null || m_9236_().f_46443_) return;
        if (f_19797_ > MAX_FLIGHT_TICKS) {
            m_146870_();
            return;
        }
        Vec3 motion = m_20184_();
        Vec3 start = m_20182_();
        Vec3 end = start.m_82549_(motion);
        double blockAt = Double.MAX_VALUE;
        BlockPos blockPos = null;
        double length = motion.m_82553_();
        int steps = Math.max(1, (int) Math.ceil(length * 4.0D));
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.m_274561_(start.f_82479_ + motion.f_82479_ * t, start.f_82480_ + motion.f_82480_ * t,
                    start.f_82481_ + motion.f_82481_ * t);
            // Any non-air block stops the flight, checked at samples at most a quarter block
            // apart. The game clips against collision shapes, so its projectiles fly through grass
            // and flowers. A block corner crossed between two samples is missed here.
            if (!m_9236_().m_8055_(pos).m_60795_()) {
                blockAt = t;
                blockPos = pos;
                break;
            }
        }
        Entity hitEntity = null;
        double hitAt = Double.MAX_VALUE;
        AABB sweep = m_20191_().m_82369_(motion).m_82400_(1.0D);
        List<Entity> candidates = m_9236_().m_6443_(Entity.class, sweep, e -> e != this && m_5603_(e));
        for (Entity candidate : candidates) {
            double t = segmentHit(candidate.m_20191_().m_82400_(0.3D), start, motion);
            if (t >= 0.0D && t <= 1.0D && t < hitAt) {
                hitAt = t;
                hitEntity = candidate;
            }
        }
        if (hitEntity != null && hitAt <= blockAt) {
            Vec3 where = start.m_82549_(motion.m_82490_(hitAt));
            m_6034_(where.f_82479_, where.f_82480_, where.f_82481_);
            onHit(new EntityHitResult(hitEntity));
            return;
        }
        if (blockPos != null) {
            Vec3 where = start.m_82549_(motion.m_82490_(blockAt));
            m_6034_(where.f_82479_, where.f_82480_, where.f_82481_);
            // The face is always UP here. The game's hit result carries the face that was actually
            // struck.
            onHit(new BlockHitResult(where, Direction.UP, blockPos));
            return;
        }
        m_6478_(MoverType.SELF, motion);
        m_20256_(new Vec3(motion.f_82479_ * drag, motion.f_82480_ * drag - (isNoGravity() ? 0.0D : gravity),
                motion.f_82481_ * drag));
        if (end.f_82480_ < m_9236_().m_141937_() - 64) m_146870_();
    }

    /** Where (0..1 along the motion) the segment from start enters the box, or -1 if it misses. */
    private static double segmentHit(AABB box, Vec3 start, Vec3 motion) {
        double enter = 0.0D;
        double exit = 1.0D;
        double[] origin = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] delta = {motion.f_82479_, motion.f_82480_, motion.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9D) {
                if (origin[axis] < min[axis] || origin[axis] > max[axis]) return -1.0D;
                continue;
            }
            double t1 = (min[axis] - origin[axis]) / delta[axis];
            double t2 = (max[axis] - origin[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return -1.0D;
        }
        return enter;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }
}
