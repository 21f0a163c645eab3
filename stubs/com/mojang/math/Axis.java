// Stand-in for Minecraft's Axis: rotation about a fixed axis as a JOML quaternion.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** YP: about +Y */
    Axis f_252436_ = angle -> new Quaternionf().rotationY(angle);

    /** rotation by radians */
    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
