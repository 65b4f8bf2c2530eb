// Stand-in for the game's RandomSource: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
    /**
     * Uniform from 0 to bound - 1.
     */
    int nextInt(int bound);

    static RandomSource create() {
        return new Random()::nextInt;
    }
}
