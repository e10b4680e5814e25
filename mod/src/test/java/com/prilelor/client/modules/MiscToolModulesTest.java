/*
 * Tests reuse run, shows and count from MiscModulesTest. Most build module JSON with Game.on, then
 * either read one HUD line through hud or drive keys and ticks. Key 229 opens the click GUI, which
 * several tests use to show that a press typed into a screen triggers nothing. PROFILES supplies
 * whole configs to the profile tests.
 */
package com.prilelor.client.modules;

import static com.prilelor.client.modules.MiscModulesTest.count;
import static com.prilelor.client.Game.on;
import static com.prilelor.client.modules.MiscModulesTest.run;
import static com.prilelor.client.modules.MiscModulesTest.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/** 001's MISC modules #129-154: preference readouts, hotkeys, lists and world information. */
class MiscToolModulesTest {
    /** The HUD line a module draws in a world with these settings. */
    private static void hud(String module, String settings, String text) {
        // A tick runs before the frame so that modules updating on ticks have state to draw.
        shows(run(on(module, settings), "world", "tick", "frame"), text);
    }

    @Test
    void customMainMenuShowsTheTitle() {
        hud("CustomMainMenu", "\"Title\":\"STAR CLIENT\"", "STAR CLIENT");
    }

    @Test
    void customCapeShowsTheStyle() {
        hud("CustomCape", "\"Style\":\"Star\"", "Cape: Star");
    }

    @Test
    void customFontShowsTheFont() {
        hud("CustomFont", "\"Font\":\"Inter\"", "Font: Inter");
    }

    @Test
    void customColorsPaintTheClickGui() {
        String out = run(on("CustomColors", "\"Background\":-15584170"), "world", "key 229", "tick", "frame fills");
        // -15584170 is the int form of 0xFF123456, so the drawn background colour ends in 123456.
        assertTrue(out.contains("123456\n"), out);
    }

    @Test
    void customAnimationsSetTheClickGuiFadeIn() {
        // Past the window's own 180 ms fade, speed 1 draws it opaque in its first frame (the default fades it in).
        String out = run(on("CustomAnimations", "\"Speed\":1.0"), "world", "key 229", "tick", "wait 250", "frame fills");
        // The window colour is matched fully opaque, with alpha FF.
        assertTrue(out.contains("#FF161620\n"), out);
    }

    @Test
    void customSoundsShowsTheMutePreference() {
        hud("CustomSounds", "\"Mute Notifications\":true", "Sounds: muted");
    }

    @Test
    void customCrosshairShowsTheStyle() {
        hud("CustomCrosshair", "\"Style\":2", "Crosshair style: 2");
    }

    @Test
    void customChatShowsTheCompactPreference() {
        hud("CustomChat", "\"Compact\":true", "Chat: compact");
    }

    @Test
    void customNametagsShowsThePrefix() {
        hud("CustomNametags", "\"Prefix\":\"[VIP]\"", "Nametag prefix: '[VIP]'");
    }

    @Test
    void customNotificationsShowsTheDuration() {
        hud("CustomNotifications", "\"Duration\":5", "Notifications: 5s");
    }

    @Test
    void autoScreenshotTakesOneShotPerPress() {
        // The third press types into the open click GUI's search box.
        String out = run(on("AutoScreenshot", ""), "world", "keydown 25", "tick 2", "keyup 25", "tick", "keydown 25", "tick",
                "keyup 25", "key 229", "tick", "keydown 25", "tick");
        // The first press, held over two ticks, and the second press each take one shot, so the
        // count is 2.
        assertEquals(2, count(out, "[screenshot] taken"), out);
    }

    @Test
    void waypointManagerStoresThePlayersPosition() {
        // The stored position prints as a BlockPos of the coordinates set.
        shows(run(on("WaypointManager", "\"Name\":\"base\",\"Add Here\":true"), "world", "player pos 10 70 -5", "tick", "frame"),
                "Waypoint: base @ BlockPos{x=10, y=70, z=-5}");
    }

    @Test
    void friendManagerListsMatchingNames() {
        String out = run(on("FriendManager", ""), "server s players Alice,friendBob", "frame");
        // Under the default settings, friendBob is listed in the friend colour while Alice is left
        // out.
        assertTrue(out.contains("#FF66FF99 \"friendBob\""), out);
        assertFalse(out.contains("\"Alice\""), out);
    }

    @Test
    void enemyListListsMatchingNames() {
        String out = run(on("EnemyList", "\"Filter\":\"ALI\""), "server s players Alice,Bob", "frame");
        // ALI picks Alice despite the case difference and drops Bob.
        assertTrue(out.contains("#FFFF6666 \"Alice\""), out);
        assertFalse(out.contains("\"Bob\""), out);
    }

    @Test
    void playerListsWithoutFilterOrPingShowEveryName() {
        String out = run(on("FriendManager", "\"Filter\":\"\"") + "," + on("TabListEnhancer", "\"Ping\":false"),
                "server s players Alice", "frame");
        // An empty filter lists every name, so Alice shows both in the friend colour and in the
        // tab list's white.
        assertTrue(out.contains("#FF66FF99 \"Alice\""), out);
        assertTrue(out.contains("#FFFFFFFF \"Alice\""), out);
    }

    @Test
    void macroManagerSendsTheMessageOncePerPress() {
        // The second press types into the open click GUI's search box.
        String out = run(on("MacroManager", "\"Message\":\"gg all\""), "server s", "keydown 35", "tick 2",
                "keyup 35", "key 229", "tick", "keydown 35", "tick");
        // Held over two ticks, the first press sends once; the press inside the GUI sends nothing.
        assertEquals(1, count(out, "[chat] gg all"), out);
    }

    @Test
    void macroManagerRunsASlashMessageAsACommand() {
        String out = run(on("MacroManager", ""), "server s", "keydown 35", "tick");
        // The default message runs as the command help, with no chat line.
        assertTrue(out.contains("[command] help\n") && !out.contains("[chat]"), out);
    }

    @Test
    void commandManagerListsTheCommands() {
        // The comma-separated setting is drawn as one trimmed command per line.
        String out = run(on("CommandManager", "\"Commands\":\"/spawn, /warp shop\""), "world", "frame");
        shows(out, "/spawn");
        shows(out, "/warp shop");
    }

    /**
     * Only the active PvP profile turns on the module put in for %s, and Default has none, so the
     * module draws only if the active profile is the one read.
     */
    private static final String PROFILES = "{\"activeProfile\":\"PvP\",\"profiles\":{\"Default\":{\"modules\":{}},"
            + "\"PvP\":{\"modules\":{\"%s\":{\"enabled\":true}}}}}";

    @Test
    void configManagerShowsTheActiveProfile() {
        try (Game game = Game.withConfig(PROFILES.formatted("ConfigManager"))) {
            shows(game.run("world", "frame"), "Profile: PvP");
        }
    }

    @Test
    void profileSwitcherHighlightsTheActiveProfile() {
        try (Game game = Game.withConfig(PROFILES.formatted("ProfileSwitcher"))) {
            String out = game.run("world", "frame");
            // The active profile is drawn in #FFB388FF and the other in grey #FFAAAAAA.
            assertTrue(out.contains("#FFAAAAAA \"Default\"") && out.contains("#FFB388FF \"PvP\""), out);
        }
    }

    @Test
    void clipboardHelperCopiesThroughTheGamesClipboard() {
        // ClipboardHelper copies the block coordinates of the starting position, 0 64 0, and
        // Notifications shows the toast.
        String out = run(on("ClipboardHelper", "") + "," + on("Notifications", ""), "world", "keydown 6", "tick", "frame",
                "keyup 6", "key 229", "tick", "keydown 6", "tick");
        shows(out, "Coordinates copied: 0 64 0");
        // The second press types into the open click GUI's search box.
        assertEquals(1, count(out, "[clipboard] 0 64 0\n"), out);
    }

    @Test
    void clientBrandDisplayShowsTheBrand() {
        hud("ClientBrandDisplay", "", "Nebula Client v2.0 | MC 26.3");
    }

    @Test
    void moduleDebuggerCountsEnabledModules() {
        // Two modules are on out of the 170 counted.
        shows(run(on("ModuleDebugger", "") + "," + on("CPS", ""), "world", "frame"), "Modules: 2/170 enabled");
    }

    @Test
    void crashLoggerWritesUncaughtExceptionsAndPassesThemOn() throws Exception {
        List<Throwable> passed = new ArrayList<>();
        // This handler is in place before CrashLogger starts, and the size check on passed shows
        // the exception still reaches it. The finally block resets the handler to null so later
        // tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passed.add(e));
        try (Game game = Game.with("CrashLogger")) {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            thread.start();
            // join makes sure the thread's exception has been handled before the log is read.
            thread.join();
            // The path is relative to the working directory.
            String log = Files.readString(Path.of("config/nebula/crash-log.txt"));
            assertTrue(log.contains("java.lang.IllegalStateException: boom") && log.contains("  at "), log);
            assertEquals(1, passed.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    @Test
    void worldInformationShowsTimeAndDimension() {
        String out = run(on("WorldInformation", ""), "world dim nether", "tick 3", "frame");
        // Three ticks in the new world read Time: 3.
        shows(out, "Time: 3");
        shows(out, "Dimension: ResourceKey[minecraft:dimension / minecraft:the_nether]");
    }

    @Test
    void coordinateConverterShowsNetherChunkAndRegion() {
        String out = run(on("CoordinateConverter", ""), "world", "player pos -12 64 300", "frame");
        // Nether divides by 8 and floors: -12 gives -1.5, shown as -2, and 300 gives 37.5, shown
        // as 37. Chunk is block >> 4, giving -1 and 18. Region is chunk >> 5, giving -1 and 0.
        shows(out, "Nether: -2, 64, 37");
        shows(out, "Chunk: -1, 18");
        shows(out, "Region: -1, 0");
    }

    @Test
    void onlinePlayerTrackerListsNamesWithPing() {
        shows(run(on("OnlinePlayerTracker", ""), "server s ping 42 players Alice", "frame"), "Alice  42ms");
    }

    @Test
    void sessionStatisticsAddsUpTheDistance() {
        String out = run(on("SessionStatistics", ""), "world", "tick", "player pos 3.5 64 4.5", "tick", "frame");
        assertTrue(out.matches("(?s).* \"Session: 0m \\d+s\"\n.*"), out);
        // Moving from the start at 0.5 64 0.5 to 3.5 64 4.5 is 3 by 4, so 5 blocks. The session
        // time is only matched as a pattern.
        shows(out, "Distance: 5 blocks");
    }
}
