package com.prilelor.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The 002 ClickGui driven as a user does: right shift (GLFW 344) opens it, button 0 clicks. The window is
 * 620x370 centred on the 960x540 GUI: sidebar tabs at x 240 (Sky y 158, Combat 236, Interface 262, Theme 305,
 * HUD Layout 331, Save 403, Reset 429), module cards at x 400 from y 158 every 44 px, setting rows from x 570,
 * y 187. The compass' heading line "S · 180°" shows whether Compass and its Heading switch are on.
 */
class ClickGuiTest {
    private static final String HEADING = "\"S · 180°\"";

    /** Enters a world, opens the GUI and lets its opening zoom settle, then runs the lines. */
    private static String gui(Game game, String... lines) {
        game.run("world", "key 344", "frame", "wait 100", "frame", "wait 100", "frame");
        return game.run(lines);
    }

    /** Opens the GUI on Interface and right-clicks the module card in row {@code row} to edit it. */
    private static String edit(Game game, int row, String... lines) {
        gui(game, "click 240 262 0", "frame", "click 400 " + (158 + 44 * row) + " 1", "frame");
        return game.run(lines);
    }

    @Test
    void rightShiftOpensItAndTabsSwitchCategory() {
        try (Game game = Game.start()) {
            String out = gui(game, "click 240 236 0", "frame", "wait 100", "frame");
            assertTrue(out.contains("\"Combat\"") && out.contains("\"8 modules\"") && out.contains("\"Target HUD\""), out);
            assertTrue(game.run("key 344", "wait 100", "frame", "wait 100", "frame", "wait 100", "frame", "wait 100", "frame")
                    .contains("[screen] close"));
        }
    }

    @Test
    void searchListsMatchesFromEveryCategory() {
        try (Game game = Game.start()) {
            String out = gui(game, "type zoo", "frame", "wait 100", "frame");
            assertTrue(out.contains("\"Search\"") && out.contains("\"1 module\"") && out.contains("\"Zoom\""), out);
        }
    }

    @Test
    void leftClickOnACardTogglesItsModule() {
        try (Game game = Game.start()) {
            gui(game, "click 240 262 0", "frame");
            String out = game.run("click 400 246 0", "frame");
            assertTrue(!out.contains(HEADING) && out.contains("\"Custom Crosshair\""), out);
        }
    }

    @Test
    void toggleRowSwitchesItsSetting() {
        try (Game game = Game.start()) {
            assertTrue(edit(game, 2, "frame").contains(HEADING));
            String out = game.run("click 700 346 0", "frame");
            assertTrue(!out.contains(HEADING) && out.contains("\"Heading\""), out);
        }
    }

    @Test
    void sliderFollowsTheClickAndTheArrowKeys() {
        try (Game game = Game.start()) {
            assertTrue(edit(game, 2, "click 669 237 0", "frame").contains("\"210px\""));
            assertTrue(game.run("wait 100", "frame", "key 262", "frame").contains("\"215px\""));
        }
    }

    @Test
    void dropdownPicksAPreset() {
        try (Game game = Game.start()) {
            String out = gui(game, "click 240 305 0", "frame", "click 700 226 0", "frame", "wait 100", "frame",
                    "click 700 298 0", "frame");
            // Crimson's text colour reaches the HUD watermark.
            assertTrue(out.contains("#FFFBF1F2 \"NEBULA\""), out);
        }
    }

    @Test
    void colourPickerWritesTheClickedColour() {
        try (Game game = Game.start()) {
            String out = gui(game, "click 240 305 0", "frame", "click 700 307 0", "frame", "wait 100", "frame",
                    "wait 100", "frame", "click 640 351 0", "frame");
            assertTrue(out.contains("\"#5D7599\"") && out.contains("#FF5D7599 \"Always on\""), out);
        }
    }

    @Test
    void keybindEditorBindsTheNextKey() throws IOException {
        try (Game game = Game.start()) {
            assertTrue(edit(game, 2, "click 700 199 0", "key 66", "frame").contains("\"B\""));
            game.run("screen close");
            assertTrue(Files.readString(Path.of("config/nebula/nebula.json")).matches("(?s).*\"compass\": \\{[^}]*\"keybind\": 66.*"));
        }
    }

    @Test
    void actionButtonRunsItsAction() {
        try (Game game = Game.start()) {
            assertTrue(edit(game, 4, "click 660 367 0").contains("[screen] open HudEditorScreen"));
        }
    }

    @Test
    void saveWritesTheConfigAndARestartRestoresIt() {
        try (Game game = Game.start()) {
            String out = gui(game, "click 240 262 0", "frame", "click 400 246 0", "click 240 403 0", "frame");
            assertTrue(out.contains("[config] written config/nebula/nebula.json") && out.contains("\"Config saved\""), out);
        }
        try (Game game = Game.start(true)) {
            String out = game.run("world", "frame");
            assertTrue(!out.contains(HEADING) && out.contains("\"NEBULA\""), out);
        }
    }

    @Test
    void resetAllRestoresDefaultsOnTheSecondClick() {
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"compass\":{\"enabled\":false}}}}}")) {
            String once = gui(game, "click 240 429 0", "frame");
            assertTrue(once.contains("Click Reset again") && !once.contains(HEADING), once);
            // The reset toggles Compass back on quietly: no toast.
            String twice = game.run("click 240 429 0", "frame", "wait 100", "frame");
            assertTrue(twice.contains("\"All settings reset\"") && twice.contains(HEADING) && !twice.contains("\"Enabled\""), twice);
        }
    }

    @Test
    void hudLayoutTabOpensTheEditor() {
        try (Game game = Game.start()) {
            assertTrue(gui(game, "click 240 331 0").contains("[screen] open HudEditorScreen"));
        }
    }

    // Rules the jobs rest on.

    /** A focused search keeps the toggle key and the first Esc; the second Esc closes. */
    @Test
    void escapeLeavesTheSearchBeforeClosing() {
        try (Game game = Game.start()) {
            String out = gui(game, "type qqq", "key 344", "key 256", "wait 100", "frame", "wait 100", "frame");
            assertTrue(out.contains("No module matches \"qqq\"") && out.contains("\"0 modules\"") && !out.contains("[screen] close"), out);
            assertTrue(game.run("key 256", "wait 100", "frame", "wait 100", "frame", "wait 100", "frame", "wait 100", "frame")
                    .contains("[screen] close"));
        }
    }

    /** Zoom's key C (GLFW 67) is kept by Esc and cleared by Backspace. */
    @Test
    void keybindEditorEscapeKeepsAndBackspaceClears() {
        try (Game game = Game.start()) {
            String out = gui(game, "type zoom", "frame", "click 400 158 1", "frame", "click 700 199 0", "key 256", "frame");
            assertTrue(out.contains("#FFF2F4F8 \"C\"") && !out.contains("[screen] close"), out);
            assertTrue(game.run("click 700 199 0", "key 259", "frame").contains("\"None\""));
        }
    }

    /** Right click selects without toggling; any click on an always-active card selects it. */
    @Test
    void cardsSelectOnRightClickAndAlwaysActiveOnes() {
        try (Game game = Game.start()) {
            String out = edit(game, 2, "wait 100", "frame");
            assertTrue(out.matches("(?s).*\\[text] 570 141 #\\p{XDigit}{8} \"Compass\".*") && out.contains(HEADING), out);
            out = game.run("click 400 202 0", "frame", "wait 100", "frame");
            assertTrue(out.matches("(?s).*\\[text] 570 141 #\\p{XDigit}{8} \"ClickGUI\".*"), out);
        }
    }

    /** The selected card keeps its glow when the list is rebuilt for another category and back. */
    @Test
    void selectedCardStaysMarkedAcrossCategories() {
        try (Game game = Game.start()) {
            edit(game, 2, "wait 100", "frame", "wait 100", "frame");
            String out = game.run("click 240 236 0", "frame", "click 240 262 0", "frame fills");
            assertTrue(out.contains("[shape] 318 210 550 282 "), out);
        }
    }

    /** GuiGraphicsExtractorMixin hands the list's scissor to the shapes: a card scrolled half out is cut at y 445. */
    @Test
    void scrolledCardsAreClippedToTheList() {
        try (Game game = Game.start()) {
            String out = gui(game, "click 240 262 0", "frame", "scroll 430 300 -1", "frame", "wait 100", "frame",
                    "wait 100", "frame", "wait 100", "frame fills");
            assertTrue(out.contains("[shape] 323 418 542 445 "), out);
        }
    }

    /** A click on a slider's label leaves the value; a drag past the row's end clamps to the maximum. */
    @Test
    void sliderDragClampsAndItsLabelIsNoTrack() {
        try (Game game = Game.start()) {
            assertTrue(edit(game, 2, "click 669 219 0", "frame").contains("\"180px\""));
            assertTrue(game.run("press 600 237 0", "mouse 900 237", "release 900 237 0", "frame").contains("\"320px\""));
        }
    }
}
