// Stand-in for Minecraft's GoalSelector: a mob's goals by priority; starts, ticks and stops them.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the game's selector, this one has no way to disable control flags.
 */
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        // The game keeps goals in insertion order and uses priority only for takeovers, but this
        // list is sorted, so higher priorities start first.
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public void removeGoal(Goal goal) {
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.getGoal() == goal) {
                if (wrapped.isRunning()) stopGoal(wrapped);
                goals.remove(wrapped);
            }
        }
    }

    /** The goals with their priorities, in priority order. */
    public List<WrappedGoal> getAvailableGoals() {
        return new ArrayList<>(goals);
    }

    public List<Goal> getRunningGoals() {
        List<Goal> running = new ArrayList<>();
        for (WrappedGoal wrapped : goals) if (wrapped.isRunning()) running.add(wrapped.getGoal());
        return running;
    }

    /**
     * Stops running goals that can't continue, starts (by priority) goals that can be used and whose flags are free
     * or held by an interruptable goal of lower priority, then ticks every running goal.
     */
    public void tick() {
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.isRunning() && !wrapped.getGoal().m_8045_()) stopGoal(wrapped);
        }
        lockedFlags.entrySet().removeIf(entry -> !entry.getValue().isRunning());
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.isRunning() || !flagsFreeFor(wrapped) || !wrapped.getGoal().m_8036_()) continue;
            for (Goal.Flag flag : wrapped.getGoal().getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder.isRunning()) stopGoal(holder);
                lockedFlags.put(flag, wrapped);
            }
            wrapped.setRunning(true);
            wrapped.getGoal().m_8056_();
        }
        tickRunningGoals(true);
    }

    /** Ticks the running goals (all of them, or only those asking for every tick). */
    public void tickRunningGoals(boolean all) {
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.isRunning() && (all || wrapped.getGoal().m_183429_())) wrapped.getGoal().m_8037_();
        }
    }

    private boolean flagsFreeFor(WrappedGoal candidate) {
        for (Goal.Flag flag : candidate.getGoal().getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder == null || !holder.isRunning()) continue;
            if (holder.getPriority() <= candidate.getPriority() || !holder.getGoal().isInterruptable()) return false;
        }
        return true;
    }

    private void stopGoal(WrappedGoal wrapped) {
        wrapped.setRunning(false);
        wrapped.getGoal().m_8041_();
        lockedFlags.values().removeIf(holder -> holder == wrapped);
    }

    /** A goal with its priority and whether it runs. */
    public static class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        public int getPriority() {
            return priority;
        }

        public Goal getGoal() {
            return goal;
        }

        public boolean isRunning() {
            return running;
        }

        void setRunning(boolean running) {
            this.running = running;
        }
    }
}
