/*
 * Checks GlowBatch, SparkPool and SkyPass directly against the shared FRAME, reading their draw
 * log from Console.drain, then checks the order of the click GUI's blur and glass draws in a
 * started game. Console.drain is called before each checked step so only that step's log is
 * compared.
 */
package com.prilelor.client.rendering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.prilelor.client.Game;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.SkyPass;
import com.prilelor.client.rendering.world.SparkPool;
import com.prilelor.client.rendering.world.WorldFrame;

import net.minecraft.client.main.Console;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

/** The world-effect helpers' rules on the stand-in GPU, and the GUI blur pass in a started game. */
class WorldRenderingTest {
    /**
     * An 8x8 target named T, which is why the draws are logged as "-> T / Color".
     */
    private static final WorldFrame FRAME = new WorldFrame(new RenderTarget("T", 8, 8, true), new Matrix4f(), Vec3.ZERO,
            new Quaternionf(), 1f, 0f);

    @Test
    void glowBatchDropsAnUnendedBatchAndDrawsNothingWhenEmpty() {
        Console.drain();
        try (GlowBatch batch = new GlowBatch()) {
            batch.begin(FRAME);
            // This billboard is never ended: the next begin drops it.
            batch.billboard(0f, 0f, 0f, 1f, -1);
            batch.begin(FRAME);
            batch.flat(0f, 0f, 0f, 1f, -1);
            // Only the flat quad is drawn, as 6 indices.
            batch.end(NebulaPipelines.GLOW_RING, 0.8f, 0.1f, 0f);
            batch.begin(FRAME);
            // An empty batch logs no draw, so exactly one draw line is expected.
            batch.end(NebulaPipelines.GLOW_RING, 0.8f, 0.1f, 0f);
        }
        assertEquals("[draw] nebula:pipeline/glow_ring 6 indices -> T / Color\n", Console.drain());
    }

    @Test
    void fullSparkPoolOverwritesTheOldestSpark() {
        SparkPool pool = new SparkPool(2);
        for (int x = 0; x < 3; x++) {
            // Capacity 2 with sparks at x 0, 2 and 4, so the third emit overwrites the one at x 0.
            pool.emit(x * 2, 0, 0, 0f, 0f, 0f, -1, 1f, 0.1f);
        }
        Console.drain();
        // The flag adds vertex positions to the log and is reset in finally so later tests do not
        // log them.
        RenderPass.vertices = true;
        try (GlowBatch batch = new GlowBatch()) {
            pool.render(FRAME, batch, 0f);
        } finally {
            RenderPass.vertices = false;
        }
        // The sparks at x 2 and 4 are left, each 0.1 to either side.
        assertTrue(Console.drain().contains("glow_spark 12 indices -> T / Color\n[vertices] 8 x 1.90 4.10 "));
    }

    @Test
    void nightFactorIsZeroByDayAndOneByNight() {
        assertEquals(0f, SkyPass.nightFactor(6000));
        // 42000 is 18000 one day later, so the night factor wraps with the day.
        assertEquals(1f, SkyPass.nightFactor(18000 + 24000));
        float dusk = SkyPass.nightFactor(12000);
        assertTrue(dusk > 0f && dusk < 1f, "" + dusk);
    }

    @Test
    void clickGuiGlassSamplesAFreshBlur() {
        try (Game game = Game.start()) {
            String out = game.run("key 344", "frame");
            assertTrue(out.contains("[screen] open ClickGui\n"), out);
            int blur = out.indexOf("[draw] nebula:pipeline/post_gaussian 3 vertices -> Nebula backdrop");
            // The fresh blur must be drawn before the glass that samples it.
            assertTrue(blur >= 0 && blur < out.indexOf("[draw] nebula:pipeline/glass"), out);
        }
    }
}
