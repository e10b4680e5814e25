/*
 * Opens the click GUI in a world through the Game script runner and checks what each click, key
 * and scroll draws and saves. Frames are read as text lines such as [text] x y #colour "label",
 * and saves are read back from config/nebula/nebula.json. Every test starts from opened(), because
 * all its coordinates assume the GUI is already up on its first section. drew() and saved() are
 * the two ways results are checked.
 */
package com.prilelor.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/**
 * 001's click GUI (right shift) in its 960x540 window: sections, search, module toggles, each setting
 * editor (Kill Aura and Nametag Styling rows), keybind capture, closing, and the CONFIG column's
 * automation, reach, theme and keybind rows (its profile and file rows: ConfigTest).
 */
class ClickGuiScreenTest {

    /** Starts a game in a world with the GUI open. */
    private static Game opened() {
        Game game = Game.start();
        // Key 229 opens the GUI, and the tick is when a key press is acted on, so the GUI is up
        // before the test's own commands run.
        game.run("world", "key 229", "tick");
        return game;
    }

    private static boolean drew(String frame, int x, int y, String text) {
        // The label is quoted so dots or brackets in it match literally, and the colour accepts
        // any eight word characters, so only position and text count; e.g. drew(frame, 319, 170,
        // "ON") matches [text] 319 170 #FFFFFFFF "ON".
        return Pattern.compile("\\[text] " + x + " " + y + " #\\w{8} \"" + Pattern.quote(text) + "\"").matcher(frame).find();
    }

    private static String saved() throws Exception {
        return Files.readString(Path.of("config/nebula/nebula.json"));
    }

    @Test
    void clickingAModuleRowTogglesAndSavesIt() throws Exception {
        try (Game game = opened()) {
            // 200 175 is on the first COMBAT row, Kill Aura, so its state label at 319 170 turns
            // to ON and the toggle is saved.
            String frame = game.run("click 200 175", "frame");
            assertTrue(drew(frame, 319, 170, "ON"), frame);
            assertTrue(saved().matches("(?s).*\"Kill Aura\": \\{\\s*\"enabled\": true.*"));
        }
    }

    @Test
    void arrowsPageOneSectionAtATime() {
        try (Game game = opened()) {
            // One click on the arrow at 779 113 moves the left column from COMBAT to RENDER, with
            // MOVEMENT beside it, and 755 113 moves it back.
            String frame = game.run("click 779 113", "frame");
            assertTrue(drew(frame, 150, 141, "RENDER") && drew(frame, 606, 141, "MOVEMENT"), frame);
            assertTrue(drew(game.run("click 755 113", "frame"), 150, 141, "COMBAT"));
        }
    }

    @Test
    void typingSearchesTheColumnsBelowAVisiblePlaceholder() {
        try (Game game = opened()) {
            assertTrue(drew(game.run("frame"), 233, 107, "Search modules..."));
            String frame = game.run("type aura", "frame");
            assertTrue(drew(frame, 233, 107, "aura") && drew(frame, 156, 168, "Kill Aura"), frame);
            assertFalse(frame.contains("\"Aim Assist\""), frame);
        }
    }

    @Test
    void booleanPillToggles() {
        try (Game game = opened()) {
            // After 310 170 on Kill Aura's row, the click at 330 240 flips a boolean pill to OFF,
            // and that change triggers a config write.
            String frame = game.run("click 310 170", "click 330 240", "frame");
            assertTrue(drew(frame, 316, 237, "OFF") && frame.contains("[config] written"), frame);
        }
    }

    @Test
    void slidersSetTheValueInProportionToTheClick() {
        try (Game game = opened()) {
            // Worked: Reach 1 + 0.5 × 7 = 4.5, drawn as 4.50; CPS 1 + 0.25 × 19 = 5.75, drawn as
            // 5.
            String frame = game.run("click 310 170", "click 276 200", "click 263 222", "frame");
            // Reach 1-8 at half the bar; CPS 1-20 at a quarter, cut to a whole number.
            assertTrue(drew(frame, 307, 195, "4.50") && drew(frame, 307, 217, "5"), frame);
        }
    }

    @Test
    void colourSwatchCyclesThePresets() {
        try (Game game = opened()) {
            // Two clicks on the swatch at 560 306 step it two presets on, and "frame fills" lists
            // its rectangle in that preset's colour.
            String frame = game.run("click 540 254", "click 560 306", "click 560 306", "frame fills");
            assertTrue(frame.contains("[fill] 524 301 574 307 #FF4C7DFF"), frame);
        }
    }

    @Test
    void textFieldTypesDeletesAndSaves() throws Exception {
        try (Game game = opened()) {
            // Key 42 removes the trailing s of VIPs, so both the drawn field and the saved Prefix
            // read VIP.
            String frame = game.run("click 540 254", "click 540 284", "type VIPs", "key 42", "key 41", "frame");
            assertTrue(drew(frame, 488, 277, "VIP"), frame);
            assertTrue(saved().contains("\"Prefix\": \"VIP\""));
        }
    }

    @Test
    void keybindRowCapturesTheNextKeyAndEscapeCancels() throws Exception {
        try (Game game = opened()) {
            // While the row waits for a key it shows "..." in place of the key name.
            assertTrue(drew(game.run("click 310 170", "click 200 372", "frame"), 272, 369, "..."));
            // Key 5 binds B; a second capture ended by key 41 keeps B instead of clearing it.
            assertTrue(drew(game.run("key 5", "click 200 372", "key 41", "frame"), 272, 369, "B"));
            game.run("screen close", "key 5", "tick");
            assertTrue(saved().matches("(?s).*\"Kill Aura\": \\{\\s*\"enabled\": true,\\s*\"keybind\": 5.*"));
        }
    }

    @Test
    void escapeClosesAfterTheFade() {
        try (Game game = opened()) {
            // Key 41 starts a fade, and the wait lets it finish before the frame reports the
            // screen closing.
            assertTrue(game.run("key 41", "wait 200", "frame").contains("[screen] close"));
        }
    }

    @Test
    void configColumnSetsAutomationReachThemeAndKeys() throws Exception {
        try (Game game = opened()) {
            // Seven arrow clicks page the right-hand column (x 606) to CONFIG.
            game.run("click 779 113", "click 779 113", "click 779 113", "click 779 113", "click 779 113",
                    "click 779 113", "click 779 113");
            // Team Check off, reach slider at half (5.5 m, handed to every COMBAT module), Primary swatch 4.
            String frame = game.run("click 784 213", "click 707 266", "click 775 305", "frame");
            // The CONFIG heading takes the accent colour just picked.
            assertTrue(drew(frame, 606, 141, "CONFIG") && frame.contains("#FF42D6B4 \"CONFIG\""), frame);
            String saved = saved();
            assertTrue(saved.contains("\"teamCheck\": false") && saved.contains("\"combatReach\": 5.5"), saved);
            // [^}]* keeps the match inside Kill Aura's own object, so the 5.5 must be its Reach
            // setting and not another module's.
            assertTrue(saved.matches("(?s).*\"Kill Aura\": \\{[^}]*\"Reach\": 5.5.*"), saved);
            assertTrue(saved.contains("\"accent\": " + 0xFF42D6B4), saved);
            // The KEYBINDS list, four notches down: FPS's row captures the next key.
            game.run("scroll 700 300 -1", "scroll 700 300 -1", "scroll 700 300 -1", "scroll 700 300 -1", "click 700 397", "key 5");
            // FPS is saved with enabled false and keybind 5, so the capture set the key without
            // toggling the module.
            assertTrue(saved().matches("(?s).*\"FPS\": \\{\\s*\"enabled\": false,\\s*\"keybind\": 5.*"));
        }
    }
}
