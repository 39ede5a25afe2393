// Stand-in for Minecraft's Axis (stubs/, not the real game): rotations about the X and Y axes.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** XP */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    /** YP */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
