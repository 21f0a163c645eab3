// Stand-in for Minecraft's FloatGoal: swim up in liquids; the stand-in's levels have no fluids, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

import java.util.EnumSet;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return false;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
