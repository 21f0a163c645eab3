// Stand-in for Minecraft's NearestAttackableTargetGoal: now and then picks the nearest matching living entity
// within the mob's follow range as its target, and keeps it while it stays valid.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import javax.annotation.Nullable;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private static final int DEFAULT_RANDOM_INTERVAL = 10;

    protected final Mob mob;
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected final boolean mustSee;
    protected final boolean mustReach;
    @Nullable protected final Predicate<LivingEntity> selector;
    @Nullable protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, DEFAULT_RANDOM_INTERVAL, mustSee, false, null);
    }

    /**
     * The mustSee and mustReach flags are stored but never read in this stub, while the game's
     * target goals require line of sight for mustSee and a reachable path for mustReach.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = m_186073_(randomInterval);
        this.mustSee = mustSee;
        this.mustReach = mustReach;
        this.selector = selector;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    protected double getFollowDistance() {
        AttributeInstance range = mob.m_21051_(Attributes.FOLLOW_RANGE);
        return range == null ? 16.0D : range.m_22135_();
    }

    /** A living, targetable entity other than the mob: no spectators or creative players. */
    protected boolean canAttack(LivingEntity candidate) {
        // Unlike the game, this stub has no team check, so a candidate on the mob's own team can
        // still be chosen or kept.
        if (candidate == mob || !candidate.m_6084_() || candidate.m_5833_()) return false;
        if (candidate instanceof Player player && player.m_7500_()) return false;
        return candidate.m_9236_() == mob.m_9236_();
    }

    /** One try in randomInterval goal ticks, the nearest match in the box of follow range (4 blocks up/down). */
    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        findTarget();
        return target != null;
    }

    protected void findTarget() {
        double range = getFollowDistance();
        AABB box = mob.m_20191_();
        AABB area = new AABB(box.f_82288_ - range, box.f_82289_ - 4.0D, box.f_82290_ - range,
                box.f_82291_ + range, box.f_82292_ + 4.0D, box.f_82293_ + range);
        List<T> candidates = mob.m_9236_().m_6443_(targetType, area,
                e -> canAttack(e) && (selector == null || selector.test(e)) && mob.m_20280_(e) <= range * range);
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (T candidate : candidates) {
            double distance = mob.m_20280_(candidate);
            if (distance < best) {
                best = distance;
                nearest = candidate;
            }
        }
        target = nearest;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
    }

    /** Keeps the mob's current target while it is attackable and within follow range. */
    @Override
    public boolean m_8045_() {
        LivingEntity current = mob.m_5448_();
        if (current == null) current = target;
        if (current == null || !canAttack(current)) return false;
        double range = getFollowDistance();
        if (mob.m_20280_(current) > range * range) return false;
        mob.m_6710_(current);
        return true;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        target = null;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }
}
