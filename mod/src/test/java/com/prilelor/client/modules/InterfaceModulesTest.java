/*
 * Each test opens a Game, runs a command script and checks the returned output for draw lines at
 * exact pixel positions and colours. The Game comes either with default modules, with named ids
 * turned on, or with a saved modules JSON. Tests built on Game.start rely on modules that draw
 * without any saved entry, such as the compass, keystrokes and custom crosshair.
 * try-with-resources closes each game when its test ends.
 */
package com.prilelor.client.modules;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/**
 * The 002 INTERFACE modules from the start, each on the HUD it draws (the ClickGUI and Theme Editor have theirs in
 * ClickGuiTest). Shapes the mod submits show as {@code [shape] X1 Y1 X2 Y2 #ARGB PIPELINE} in {@code frame fills}.
 */
class InterfaceModulesTest {

    @Test
    void armorHudShowsWornArmour() {
        try (Game game = Game.with("armor_hud")) {
            // The helmet is drawn as a 16-pixel item from 935,43 to 951,59.
            assertTrue(game.run("world", "give head diamond_helmet damage 100", "frame fills")
                    .contains("[item] 935 43 951 59 #FFFFFFFF diamond_helmet"));
        }
    }

    @Test
    void compassFollowsTheCameraYaw() {
        try (Game game = Game.start()) {
            String out = game.run("world", "player rot 90 0", "frame");
            // Yaw 90 plus 180 gives the 270° bearing, named W. The letter W is also drawn on its
            // own at 477,12.
            assertTrue(out.contains("\"W · 270°\"") && out.contains("[text] 477 12 #FFF2F4F8 \"W\""), out);
        }
    }

    @Test
    void guiSettingsScaleShrinksTheClickGui() {
        try (Game game = Game.withModules("\"gui_settings\":{\"settings\":{\"Scale\":0.8}}")) {
            // The title is matched anywhere in the three frames' output; at scale 0.8 it lands at
            // 261,136.
            String out = game.run("world", "key 344", "frame", "wait 100", "frame", "wait 100", "frame");
            assertTrue(out.matches("(?s).*\\[text] 261 136 #FFF2F4F8 \"NEBULA\".*"), out);
        }
    }

    @Test
    void itemUseRingsTheCrosshairWhileDrawingABow() {
        try (Game game = Game.start()) {
            // The bow shows as a 12-pixel item just right of the crosshair box, which is centred
            // on 480,270.
            assertTrue(game.run("world", "give 0 bow", "use", "tick 5", "frame fills")
                    .contains("[item] 505 262 517 274 #FFFFFFFF bow"));
        }
    }

    @Test
    void itemUseFillsTheCrossbowRingByItsOwnCharge() {
        try (Game game = Game.withModules("\"item_use\":{\"enabled\":true,\"settings\":{\"Percent\":true}}")) {
            // Ten of the crossbow's 25 charge ticks read 40%, and 100% must not show yet.
            String out = game.run("world", "give 0 crossbow", "use", "tick 10", "frame", "wait 100", "frame", "wait 100", "frame",
                    "wait 100", "frame");
            assertTrue(out.contains("\"40%\"") && !out.contains("\"100%\""), out);
            // Fifteen more ticks reach 25 of 25, so 100% appears.
            out = game.run("tick 15", "frame", "wait 100", "frame", "wait 100", "frame", "wait 100", "frame");
            assertTrue(out.contains("\"100%\""), out);
        }
    }

    @Test
    void keystrokesLightUpWhileAKeyIsHeld() {
        try (Game game = Game.start()) {
            // An unheld W is drawn in #FFB4B9C3.
            assertTrue(game.run("world", "frame").contains("[text] 39 222 #FFB4B9C3 \"W\""));
            game.run("keydown 26", "frame", "wait 100");
            String held = game.run("frame");
            // While W is held it keeps its position, and any opaque colour other than the unheld
            // one passes.
            assertTrue(held.contains("[text] 39 222 #FF") && !held.contains("#FFB4B9C3 \"W\""), held);
        }
    }

    /** Anchored to the bottom edge, the widget's height must match its rows: W, A S D, LMB RMB, Sneak (Space bar off). */
    @Test
    void keystrokesHeightMatchesTheRowsDrawn() {
        try (Game game = Game.withModules("\"keystrokes\":{\"enabled\":true,\"settings\":"
                + "{\"Keystrokes Y\":1.0,\"Space bar\":false,\"Sneak bar\":true}}")) {
            // With Y at 1.0 the widget sits against the bottom edge, which moves W from 222 to
            // 454. That only holds if the height counts the rows actually drawn.
            assertTrue(game.run("world", "frame").contains("[text] 39 454 #FFB4B9C3 \"W\""));
        }
    }

    /** KeyboardHandlerMixin hands the key to the module outside screens; Notifications reports the toggle. */
    @Test
    void moduleKeyTogglesItWithAToast() {
        try (Game game = Game.withModules("\"compass\":{\"enabled\":true,\"keybind\":66}")) {
            String out = game.run("world", "key 66", "frame", "wait 100", "frame");
            // The toast names the module and its new state, and the compass readout S · 180° no
            // longer draws.
            assertTrue(out.contains("\"Compass\"") && out.contains("\"Disabled\"") && !out.contains("\"S · 180°\""), out);
        }
    }

    /** With a screen open the key goes to the screen, not to the module. */
    @Test
    void moduleKeysPauseWhileAScreenIsOpen() {
        try (Game game = Game.withModules("\"compass\":{\"enabled\":true,\"keybind\":66}")) {
            // Key 344 opens a screen, so key 66 goes to that screen. After it closes, the compass
            // is still on and draws.
            assertTrue(game.run("world", "key 344", "key 66", "screen close", "frame").contains("\"S · 180°\""));
        }
    }

    @Test
    void potionHudListsActiveEffects() {
        try (Game game = Game.start()) {
            String out = game.run("world", "player effect speed 30 1", "frame");
            // The second number, 1, shows as level II, and 30 shows as 0:30.
            assertTrue(out.contains("\"Speed II\"") && out.contains("\"0:30\""), out);
        }
    }

    /** Zoom (key C, GLFW 67) narrows the FOV once: at 4x a zombie 4 blocks aside at 20 stays in view, one 10 aside leaves. */
    @Test
    void zoomKeyNarrowsTheView() {
        try (Game game = Game.start()) {
            // Before zooming, both zombies are drawn, including the one 10 blocks aside.
            assertTrue(game.run("world", "entity add zombie pos 4.5 64 20.5", "entity add zombie pos 10.5 64 20.5", "frame")
                    .contains("entity Zombie#3"));
            game.run("key 67", "wait 100", "frame", "wait 100", "frame", "wait 100");
            String zoomed = game.run("frame");
            // Only the zombie 4 blocks aside stays in the narrowed view.
            assertTrue(zoomed.contains("entity Zombie#2") && !zoomed.contains("entity Zombie#3"), zoomed);
        }
    }

    @Test
    void customCrosshairReplacesTheVanillaOne() {
        try (Game game = Game.start()) {
            String out = game.run("world", "frame fills");
            // The custom crosshair is a 32 by 20 shape centred on 480,270, and the vanilla fill at
            // 476,270 is absent.
            assertTrue(out.contains("[shape] 464 260 496 280") && !out.contains("[fill] 476 270 485 271"), out);
        }
    }

    @Test
    void customHudShowsWatermarkInfoAndModuleList() {
        try (Game game = Game.start()) {
            String out = game.run("world", "fps 30", "player pos 10 70 -5", "frame");
            // One frame carries the fps, the position as whole numbers, and the module list entry
            // in its text colour.
            assertTrue(out.contains("\"30 fps\"") && out.contains("\"10, 70, -5\"") && out.contains("#FFF2F4F8 \"Compass\""), out);
        }
    }

    @Test
    void vignetteDarkensTheEdgesAndPulsesRedAtLowHealth() {
        try (Game game = Game.with("vignette")) {
            String out = game.run("world", "player health 4", "frame", "wait 100", "frame fills");
            // Only the RGB tail E0102A of the red layer is matched, which leaves its alpha free to
            // pulse. The dark band is 145 pixels wide and spans the full 540 height.
            assertTrue(out.contains("[shape] 0 0 145 540 #8C000000") && out.contains("E0102A nebula:pipeline/shape"), out);
        }
    }

    @Test
    void worldTimeShowsTheClockAndPhase() {
        try (Game game = Game.start()) {
            String out = game.run("world", "time midnight", "frame");
            // Midnight reads 00:00 with the first day's night phase.
            assertTrue(out.contains("\"00:00\"") && out.contains("\"Day 1 · Night\""), out);
        }
    }
}
