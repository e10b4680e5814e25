// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.util;

import java.util.Random;

/** A random number source; the seeds of {@link #create()} follow one sequence per game, so runs repeat. */
public interface RandomSource {
    static RandomSource create() {
        return create(Seeds.next());
    }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override
            public float nextFloat() {
                return r.nextFloat();
            }

            @Override
            public int nextInt(int bound) {
                return r.nextInt(bound);
            }
        };
    }

    float nextFloat();

    int nextInt(int bound);

    /** The seed sequence. */
    final class Seeds {
        private static long seed = 42L;

        private Seeds() {
        }

        static synchronized long next() {
            return seed++;
        }
    }
}
