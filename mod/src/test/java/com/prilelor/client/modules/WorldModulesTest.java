/*
 * Runs one module at a time in a game built by Game.with, or by RenderModulesTest.with for a
 * module plus its settings JSON, feeds it commands through play and matches the output against
 * regular expressions with has and hasNo. Text lines are checked by x, y, colour and string, so
 * each HUD module's fixed position is part of what is tested. Some tests run a second, separate
 * game to show a different case.
 */
package com.prilelor.client.modules;

import static com.prilelor.client.modules.RenderModulesTest.has;
import static com.prilelor.client.modules.RenderModulesTest.hasNo;
import static com.prilelor.client.modules.RenderModulesTest.play;
import static com.prilelor.client.modules.RenderModulesTest.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.prilelor.client.Game;

/** 001's WORLD modules (#81-94). */
class WorldModulesTest {
    @Test
    void worldTimeShowsTheClockAndDay() {
        // 30000 is one full 24000-tick day plus 6000, which shows as 12:00 on day 2.
        String out = play(Game.with("World Time"), "time 30000", "frame");
        has(out, "\\[text] 12 1370 #\\w+ \"World time: 12:00  Day 2\"");
        // 12 Hour adds AM/PM and Day off drops the day count.
        out = play(with("World Time", "\"12 Hour\":true,\"Day\":false"), "time midnight", "frame");
        has(out, "\\[text] 12 1370 #\\w+ \"World time: 12:00 AM\"");
    }

    @Test
    void mobCounterCountsMobsButNotPlayers() {
        // Zombie and cow count as mobs, the zombie alone as hostile; the player is skipped and the
        // skeleton at z 100 is out of range.
        String out = play(Game.with("Mob Counter"), "entity add zombie", "entity add cow", "entity add player",
                "entity add skeleton pos 0 64 100", "frame");
        has(out, "\\[text] 12 1390 #\\w+ \"Mobs: 2 \\(hostile 1\\)\"");
    }

    @Test
    void biomeDisplayNamesTheBiome() {
        has(play(Game.with("Biome Display"), "biome snowy_taiga", "frame"), "\\[text] 12 1410 #\\w+ \"Biome: Snowy Taiga\"");
    }

    @Test
    void weatherDisplayShowsThunderOverRain() {
        // Thunder is shown as the weather name.
        has(play(Game.with("Weather Display"), "weather thunder", "frame"), "\\[text] 12 1430 #\\w+ \"Weather: Thunder\"");
    }

    @Test
    void lightLevelWarnsWhereBlockLightIsZero() {
        // Block light 7 and sky 12 are drawn in the normal colour.
        String out = play(Game.with("Light Level"), "light 0 64 0 7", "light sky 12", "frame");
        has(out, "\\[text] 12 1450 #FF9B5CFF \"Light: block 7  sky 12\"");
        // The untouched world has block light 0 and sky 15, drawn in the warning colour #FFFF5555.
        has(play(Game.with("Light Level"), "frame"), "\\[text] 12 1450 #FFFF5555 \"Light: block 0  sky 15\"");
    }

    @Test
    void spawnIndicatorMarksDarkFloorOnly() {
        // Radius 2 scans -2 to 2, so the stone floor is 5x5 and every spot on it is dark.
        String out = play(with("Spawn Indicator", "\"Radius\":2"), "fill -2 63 -2 2 63 2 stone", "tick", "frame fills");
        // A 5x5 floor, a spot on it in the player's view.
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FFFF4444");
        // The number of pieces grows with each spot drawn in the marker colour.
        int dark = out.split("#FFFF4444").length;
        // A block light of 9 on one floor spot lifts it out of the dark.
        out = play(with("Spawn Indicator", "\"Radius\":2"), "fill -2 63 -2 2 63 2 stone", "light 0 64 2 9", "tick", "frame fills");
        // Exactly one spot fewer is marked.
        assertEquals(dark - 1, out.split("#FFFF4444").length, out);
    }

    @Test
    void slimeChunkFinderOutlinesSlimeChunksInSingleplayerOnly() {
        try (Game game = Game.with("Slime Chunk Finder")) {
            // With a known seed in singleplayer, slime chunks are filled in their colour.
            has(game.run("world seed 12345", "frame fills"), "\\[fill] -?\\d+ -?\\d+ -?\\d+ -?\\d+ #FF66FF66");
            String out = game.run("server mc.example.net", "frame fills");
            // On a server no line ends in the slime colour.
            hasNo(out, ".* #FF66FF66$");
        }
        // On a server, turning the module on through the GUI search raises a notice that slime
        // chunks need the world seed.
        String out = play(Game.with("Notifications"), "server mc.example.net", "key 229", "tick", "type Slime", "click 780 115",
                "click 780 115", "click 780 115", "click 620 170", "screen close", "frame");
        assertTrue(out.contains("Slime chunks need the world seed (singleplayer only)"), out);
    }

    @Test
    void chunkBordersDrawTheChunkGrid() {
        // A pitch of 45 looks down onto the ground, so grid lines are in view.
        String out = play(Game.with("Chunk Borders"), "player rot 0 45", "frame fills");
        // Both colours must appear, so the grid is drawn in two kinds of line.
        has(out, "\\[fill] -?\\d+ -?\\d+ -?\\d+ -?\\d+ #FF55FFFF");
        has(out, "\\[fill] -?\\d+ -?\\d+ -?\\d+ -?\\d+ #FFFFAA33");
    }

    @Test
    void blockOverlayFillsAndNamesTheTargetedBlock() {
        // Aiming at the log's north face gives a fill, an outline and a label with its id and
        // position.
        String out = play(Game.with("Block Overlay"), "block 0 64 3 oak_log", "aim block 0 64 3 north", "frame fills");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #334488FF");
        has(out, "\\[outline] \\d+ \\d+ \\d+ \\d+ #FF4488FF");
        has(out, "\\[text] \\d+ \\d+ #FF4488FF \"oak_log 0 64 3\"");
        // Without the block placed, nothing is drawn in the overlay colour.
        hasNo(play(Game.with("Block Overlay"), "aim block 0 64 3 north", "frame fills"), ".* #FF4488FF$");
    }

    @Test
    void villageFinderMarksVillagersAndBells() {
        // The villager is 2 and 8 blocks off the player at 0.5, 0.5, so sqrt(68) ≈ 8.25 rounds to
        // 8m; the bell is 6m away.
        String out = play(Game.with("Village Finder"), "block 0 64 6 bell", "entity add villager pos 2.5 64 8.5", "frame");
        has(out, "\\[text] \\d+ \\d+ #FF77DD55 \"Villager 8m\"");
        has(out, "\\[text] \\d+ \\d+ #FF77DD55 \"Bell 6m\"");
    }

    @Test
    void structureWaypointsMarkSpawners() {
        // A tick runs before the frame, and the spawner is then labelled with its distance.
        String out = play(Game.with("Structure Waypoints"), "block 0 64 6 spawner", "tick", "frame");
        has(out, "\\[text] \\d+ \\d+ #FFDD77FF \"Spawner 6m\"");
    }

    @Test
    void worldMapDrawsTheTerrainAroundThePlayer() {
        // A grass floor with one sand block at z 8, within the Range of 32.
        String out = play(with("World Map", "\"Range\":32"), "fill -20 63 -20 20 63 20 grass_block", "block 0 63 8 sand", "tick", "frame fills");
        has(out, "\\[text] 12 3048 #FF9B5CFF \"WORLD MAP\"");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FF7FB238");
        // The sand block is a 4 by 4 pixel cell at a fixed place on the map.
        has(out, "\\[fill] 92 3156 96 3160 #FFF7E9A3");
    }

    @Test
    void minimapShowsTerrainAndEntityDots() {
        // The zombie lies within Radius 8; the cow at x 40 does not.
        String out = play(with("Minimap", "\"Radius\":8"), "fill -8 63 -8 8 63 8 stone", "entity add zombie pos 3.5 64 -2.5",
                "entity add cow pos 40 64 0", "tick", "frame fills");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FF707070");
        // The zombie's dot is a 4 by 4 pixel cell at a fixed place.
        has(out, "\\[fill] 33 2949 37 2953 #FFFF5555");
        // No dot in the cow's colour is drawn, since it is outside the radius.
        hasNo(out, ".* #FFFFDD55$");
    }

    @Test
    void serverInformationShowsTheServerOrSingleplayer() {
        try (Game game = Game.with("Server Information")) {
            String out = game.run("server mc.example.net ping 42 brand Paper players Alice,Bob", "frame");
            has(out, "\\[text] 12 1470 #\\w+ \"Server: mc.example.net\"");
            // The ping is 42 and the player count is 3 with two names listed.
            has(out, "\\[text] 12 1482 #\\w+ \"Ping: 42 ms  Players: 3\"");
            has(out, "\\[text] 12 1494 #\\w+ \"Brand: Paper\"");
            // In a local world the server name reads Singleplayer.
            has(game.run("world", "frame"), "\\[text] 12 1470 #\\w+ \"Server: Singleplayer\"");
        }
    }
}
