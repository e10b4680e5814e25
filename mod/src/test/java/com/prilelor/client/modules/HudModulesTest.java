/*
 * Each test turns one HUD module on, runs a command script through CombatModulesTest.run and
 * passes the printed output to has with the text the frame should draw. The Clock test matches a
 * pattern instead, because its text follows the wall clock.
 */
package com.prilelor.client.modules;

import static com.prilelor.client.modules.CombatModulesTest.has;
import static com.prilelor.client.modules.CombatModulesTest.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** 001's HUD readouts (category HUD), each enabled from the saved config and drawn in a frame (Watermark: StartTest). */
class HudModulesTest {
    @Test
    void fpsShowsTheGameCounter() {
        has(run("FPS", "world", "fps 42", "frame"), "[text] 12 12 #FF9B5CFF \"FPS: 42\"");
    }

    @Test
    void pingShowsTheOwnTabListLatency() {
        // Without the own tab-list entry the latency is unknown.
        has(run("Ping", "server example.org ping 87", "frame", "offline Player", "frame"), "\"Ping: 87 ms\"", "\"Ping: ? ms\"");
    }

    @Test
    void coordinatesShowThePlayerPosition() {
        // X keeps one decimal, so 10.25 becomes 10.3 and the whole 70 gains a trailing .0.
        has(run("Coordinates", "world", "player pos 10.25 70 -3.5", "frame"), "\"X: 10.3  Y: 70.0  Z: -3.5\"");
    }

    @Test
    void directionNamesTheFacingOfAnyYaw() {
        // The yaw is printed as given. For the facing it is wrapped first, so 400, which is 40
        // past a full turn, still reads SOUTH.
        has(run("Direction", "world", "player rot 180 0", "frame", "player rot -90 0", "frame", "player rot 400 0", "frame"),
                "\"Facing: NORTH (180)\"", "\"Facing: EAST (-90)\"", "\"Facing: SOUTH (400)\"");
    }

    @Test
    void keystrokesLightTheHeldKey() {
        has(run("Keystrokes", "world", "keydown 26", "keydown 229", "frame fills"),
                "[text] 41 104 #FFFFFFFF \"W\"", "[text] 19 123 #FFDDDDDD \"A\"", "[fill] 12 157 78 172 #FF9B5CFF");
    }

    @Test
    void cpsCountsLeftClicks() {
        // The third click carries an extra 3 and is left out of the count, so three clicks read as
        // 2.
        has(run("CPS", "world", "click 100 100", "click 100 100", "click 100 100 3", "frame"), "\"CPS: 2\"");
    }

    @Test
    void armorDurabilityShowsPercentLeft() {
        has(run("Armor Durability", "world", "give head iron_helmet damage 150", "frame"), "\"HELM: 10%\"", "\"CHEST: --\"");
    }

    @Test
    void clockShowsTheLocalTime() {
        String out = run("Clock", "world", "frame");
        // Only the HH:MM:SS shape is checked; (?s) lets .* cross the output's line breaks.
        assertTrue(out.matches("(?s).*\"Time: \\d\\d:\\d\\d:\\d\\d\".*"), out);
    }
}
