// Stand-in for Minecraft's Mth: the math helpers this mod calls.
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float value) {
        // Exact Math.sin here, where Minecraft's Mth.sin reads a lookup table.
        return (float) Math.sin(value);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }
}
