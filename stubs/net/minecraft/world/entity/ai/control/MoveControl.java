// Stand-in for Minecraft's MoveControl: steers a mob toward a wanted position at its speed attribute x the speed
// modifier per tick (the stand-in has no path finding; the mob goes straight).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected MoveControl.Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public boolean m_24995_() {
        return f_24981_ == Operation.MOVE_TO;
    }

    public double getSpeedModifier() {
        return f_24978_;
    }

    public double getWantedX() {
        return f_24975_;
    }

    public double getWantedY() {
        return f_24976_;
    }

    public double getWantedZ() {
        return f_24977_;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        if (f_24981_ != Operation.JUMPING) this.f_24981_ = Operation.MOVE_TO;
    }

    /** Moves one step (speed attribute x modifier) toward the wanted position; at arrival it waits again. */
    public void m_8126_() {
        // Unlike the game, STRAFE and JUMPING do nothing here, and MOVE_TO lasts until arrival
        // rather than going back to WAIT each tick.
        if (f_24981_ != Operation.MOVE_TO) return;
        double dx = f_24975_ - mob.m_20185_();
        double dy = f_24976_ - mob.m_20186_();
        double dz = f_24977_ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        AttributeInstance speedAttribute = mob.m_21051_(Attributes.f_22279_);
        double step = f_24978_ * (speedAttribute == null ? 0.0D : speedAttribute.m_22135_());
        if (distance < 1.0E-7D) {
            f_24981_ = Operation.WAIT;
            return;
        }
        if (step <= 0.0D) return;
        // The game sets the mob's forward speed and turns it at most 90 degrees a tick; this stub
        // turns it at once and moves it in a straight line.
        if (dx * dx + dz * dz > 1.0E-7D) {
            mob.m_146922_((float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F);
            mob.f_20883_ = mob.m_146908_();
        }
        double moved = Math.min(step, distance);
        mob.m_6478_(MoverType.SELF, new Vec3(dx / distance * moved, dy / distance * moved, dz / distance * moved));
        if (moved >= distance) f_24981_ = Operation.WAIT;
    }

    public static enum Operation {
        WAIT, MOVE_TO, STRAFE, JUMPING;
    }
}
