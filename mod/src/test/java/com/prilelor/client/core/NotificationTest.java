package com.prilelor.client.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/**
 * 001's notification stack (NotificationManager through HudRenderer) with the Notifications module's notices;
 * its Module Toggles and Duration settings: UtilityModulesTest.
 */
class NotificationTest {

    @Test
    void stacksSixRowsAtMostTopRightDroppingTheOldest() {
        try (Game game = Game.with("Notifications")) {
            String first = game.run("world", "key 10", "tick", "frame");
            assertTrue(first.contains("\"Notifications enabled\"") && first.contains("\"Fullbright ON\""), first);
            for (int i = 0; i < 6; i++) {
                game.run("key 10", "tick");
            }
            // "Notifications enabled" and the first "Fullbright ON" are gone; rows are 26 px apart.
            String frame = game.run("frame");
            assertEquals(6, frame.split("\"Fullbright O").length - 1, frame);
            assertTrue(frame.matches("(?s).*\\[text] 750 18 #\\w{8} \"Fullbright OFF\".*"
                    + "\\[text] 750 148 #\\w{8} \"Fullbright ON\".*") && !frame.contains("enabled"), frame);
        }
    }
}
