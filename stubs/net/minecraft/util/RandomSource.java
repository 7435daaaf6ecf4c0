/* Stand-in for Minecraft's RandomSource, backed by java.util.Random. */
package net.minecraft.util;

import java.util.Random;

/**
 * A final class here; Minecraft's RandomSource is an interface.
 */
public final class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource create(long seed) {
        return new RandomSource(new Random(seed));
    }

    public static RandomSource create() {
        return new RandomSource(new Random());
    }

    public float nextFloat() {
        return random.nextFloat();
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
