/*
 * Tests Animation: update(0f) calls spaced by short sleeps must bring get() to exactly 0,
 * easeOutCubic must give 0 at 0, both easings must give 1 at 1, and easeOutBack must rise above 1
 * at 0.7.
 */
package com.prilelor.client.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Animations reach their target by wall-clock time, as the ClickGui's close (below 0.02) needs. */
class AnimationTest {

    @Test
    void convergesExactlyOnTheTarget() throws InterruptedException {
        Animation fade = new Animation(1f, 11f);
        // The three-second wall-clock cap ends the loop if update(0f) never returns 0, so the test
        // fails on the assertion instead of hanging.
        long deadline = System.nanoTime() + 3_000_000_000L;
        while (fade.update(0f) != 0f && System.nanoTime() < deadline) {
            Thread.sleep(5);
        }
        assertEquals(0f, fade.get());
    }

    @Test
    void easingsRunFromZeroToOneAndBackOvershoots() {
        assertEquals(0f, Animation.easeOutCubic(0f));
        assertEquals(1f, Animation.easeOutCubic(1f));
        assertEquals(1f, Animation.easeOutBack(1f), 1e-6f);
        assertTrue(Animation.easeOutBack(0.7f) > 1f);
    }
}
