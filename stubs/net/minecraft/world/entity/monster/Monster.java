// Stand-in for Minecraft's Monster: a hostile mob; the stand-in's monsters target players and other listed
// targets they are given, walk to their target and hit it in reach.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.EnumSet;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /** Mob attributes plus attack damage (the game's Monster.createMonsterAttributes). */
    public static AttributeSupplier.Builder createMonsterAttributes() {
        return m_21552_().add(Attributes.f_22281_);
    }

    /** Chase and hit the target; pick the nearest player as target. */
    @Override
    protected void m_8099_() {
        // The game's Monster registers no goals itself; here every monster, creepers and spiders
        // too, chases and hits the nearest player.
        this.f_21345_.m_25352_(2, new MeleeChaseGoal(this, 1.0D));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Walks straight at the target and hits it when in reach, at most once every 20 ticks. */
    public static class MeleeChaseGoal extends Goal {
        private final Monster mob;
        private final double speed;
        private int cooldown;

        public MeleeChaseGoal(Monster mob, double speed) {
            this.mob = mob;
            this.speed = speed;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = mob.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8041_() {
            cooldown = 0;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null) return;
            mob.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
            if (cooldown > 0) cooldown--;
            double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
            if (cooldown <= 0 && mob.m_20280_(target) <= reach) {
                cooldown = 20;
                mob.m_7327_(target);
            }
        }
    }
}
