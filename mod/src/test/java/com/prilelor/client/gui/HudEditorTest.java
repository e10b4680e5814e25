package com.prilelor.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The HUD editor, opened from the ClickGui's HUD Layout tab: button 0 drags an element, Esc saves and returns.
 * Compass (top centre, heading "S · 180°" at 462 32) and Combo Counter (preview "×7 COMBO") keep their X as
 * their centre, so a straight drag down must leave them where they were across.
 */
class HudEditorTest {

    private static String editor(Game game, String... lines) {
        game.run("world", "key 344", "frame", "wait 100", "frame", "wait 100", "frame", "click 240 331 0", "frame");
        return game.run(lines);
    }

    @Test
    void dragMovesAnElementAndEscapeSavesIt() throws IOException {
        try (Game game = Game.start()) {
            String out = editor(game, "press 480 15 0", "mouse 480 215", "release 480 215 0", "key 256");
            assertTrue(out.contains("[config] written config/nebula/nebula.json") && out.contains("[screen] open ClickGui"), out);
            assertTrue(Files.readString(Path.of("config/nebula/nebula.json")).contains("\"Compass Y\": 0.3854"));
            String hud = game.run("screen close", "frame");
            assertTrue(hud.matches("(?s).*\\[text] 462 232 #\\p{XDigit}{8} \"S · 180°\".*"), hud);
        }
    }

    /** Dropped below the middle, the Combo Counter is stored from the bottom edge; its centre stays put. */
    @Test
    void comboCounterStaysUnderTheCursorAndAnchorsToTheNearerEdge() throws IOException {
        try (Game game = Game.start()) {
            // The wait lets the preview's pop-in (which scales it about its centre) come within a pixel of its size.
            String out = editor(game, "press 480 170 0", "mouse 480 370", "release 480 370 0", "wait 100", "frame");
            assertTrue(out.matches("(?s).*\\[text] 454 375 #\\p{XDigit}{8} \"COMBO\".*"), out);
            game.run("key 256");
            assertTrue(Files.readString(Path.of("config/nebula/nebula.json")).contains("\"Combo Y\": 0.7407"));
        }
    }

    /** While editing, elements are drawn once, as previews (the compass at 45°), not by the normal HUD layer too. */
    @Test
    void theHudLayerStepsAsideWhileEditing() {
        try (Game game = Game.start()) {
            String out = editor(game, "frame");
            assertTrue(out.contains("\"NE · 45°\"") && !out.contains("\"S · 180°\""), out);
        }
    }
}
