// Stand-in for Minecraft's RandomSource (stubs/, not the real game): a pseudo-random generator.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    /** nextDouble */
    public double m_188500_() {
        return nextDouble();
    }

    /** nextInt(bound) */
    public int m_188503_(int bound) {
        return nextInt(bound);
    }
}
