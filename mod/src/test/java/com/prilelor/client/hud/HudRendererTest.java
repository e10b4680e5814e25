/*
 * Checks the HUD frame output. Enabled HUD elements and overlays are drawn in the saved theme
 * accent, and notifications still appear on frames that HUD Optimizer is on for.
 */
package com.prilelor.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/** 001's HUD pass (HudRenderer from HudMixin): HUD elements, then overlays, then notifications. */
class HudRendererTest {

    @Test
    void drawsEnabledHudElementsAndOverlaysInTheSavedTheme() {
        // 0xFF42D6B4 is a negative int, so the concatenated JSON holds that signed value as the
        // accent.
        try (Game game = Game.withConfig("{\"theme\":{\"accent\":" + 0xFF42D6B4 + "},\"profiles\":{\"Default\":"
                + "{\"modules\":{\"FPS\":{\"enabled\":true},\"Custom Crosshair\":{\"enabled\":true}}}}}")) {
            String frame = game.run("world", "frame fills");
            assertTrue(frame.contains("[text] 12 12 #FF42D6B4 \"FPS: 60\""), frame);
            // The crosshair's centre pixel in the theme accent.
            assertTrue(frame.contains("[fill] 480 270 481 271 #FF42D6B4"), frame);
        }
    }

    @Test
    void skippedFramesStillDrawNotifications() {
        try (Game game = Game.with("HUD Optimizer", "Notifications")) {
            // Two frames give exactly two copies of the toast, one per frame, with HUD Optimizer
            // on.
            assertEquals(2, game.run("world", "frame", "frame").split("\"Notifications enabled\"").length - 1);
        }
    }
}
