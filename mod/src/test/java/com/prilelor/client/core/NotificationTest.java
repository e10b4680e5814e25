package com.prilelor.client.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/**
 * 001's notification stack (NotificationManager through HudRenderer); announcing, the Notifications module
 * and its Duration: UtilityModulesTest.
 */
class NotificationTest {

    @Test
    void stacksSixRowsAtMostTopRightDroppingTheOldest() {
        try (Game game = Game.with("Notifications")) {
            game.run("world");
            for (int i = 0; i < 7; i++) {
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
