// Stand-in for Minecraft's Mth (stubs/, not the real game): float maths helpers.
package net.minecraft.util;

public class Mth {
    /** sin */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    /** clamp */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp: start moved towards end by the fraction delta */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
