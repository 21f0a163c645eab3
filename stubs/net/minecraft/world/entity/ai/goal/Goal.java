// Stand-in for Minecraft's Goal: one AI behaviour (canUse/start/tick/canContinueToUse/stop) with control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public Goal() {
    }

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return m_8036_();
    }

    /** Whether a goal of higher priority may take over this one's flags. */
    public boolean isInterruptable() {
        return true;
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    /** True: ticked every game tick, not only on the selector's every-other-tick pass. */
    public boolean m_183429_() {
        return false;
    }

    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Goal.Flag> flagSet) {
        flags.clear();
        flags.addAll(flagSet);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    /** Tick counts for goals ticked every other tick: half, rounded up. */
    protected static int m_186073_(int ticks) {
        return ticks <= 0 ? ticks : (ticks + 1) / 2;
    }

    protected int adjustedTickDelay(int ticks) {
        return m_183429_() ? ticks : m_186073_(ticks);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public static enum Flag {
        MOVE, LOOK, JUMP, TARGET;
    }
}
