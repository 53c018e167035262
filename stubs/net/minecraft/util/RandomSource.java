// Stand-in for Minecraft's RandomSource: the draws the mod takes. Not the game's code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** A whole number from 0 up to, not including, bound. */
    int m_188503_(int bound);

    /** A float from 0 up to, not including, 1. */
    float m_188501_();

    /** A double from 0 up to, not including, 1. */
    double m_188500_();

    /** A source on java.util.Random with the given seed. */
    static RandomSource seeded(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }
        };
    }
}
