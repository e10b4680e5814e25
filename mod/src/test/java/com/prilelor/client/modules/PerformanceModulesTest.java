/*
 * Starts a game with one performance module enabled, drives it through Game's text commands, and
 * checks the printed output. That output is option changes as "[option] name old -> new", draw and
 * text lines, particle lines, or JVM-wide counters. Most tests use the shared on helper, which
 * saves the module as on with key 11 bound, so "key 11" followed by a tick switches it off again
 * and shows what it restores. Each Game is closed by try-with-resources, so each test works on its
 * own new game and saved config.
 */
package com.prilelor.client.modules;

import static com.prilelor.client.modules.CombatModulesTest.has;
import static com.prilelor.client.modules.CombatModulesTest.lacks;
import static com.prilelor.client.modules.MovementModulesTest.on;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.prilelor.client.Game;

/** 001's PERFORMANCE modules, each on from the saved config (key 11 toggles it), then the tracker and benchmark rules. */
class PerformanceModulesTest {
    /** Runs the commands with the module on and these settings and returns what they printed. */
    private static String run(String module, String settings, String... lines) {
        // try-with-resources closes the game even when run throws; the printed text is taken
        // before the close.
        try (Game game = on(module, settings)) {
            return game.run(lines);
        }
    }

    /** Modules that force video options while on: the option set at the start, and put back by key 11. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "Reduced Effects | ambientOcclusion true -> false | ambientOcclusion false -> true",
            "Animation Reducer | vignette true -> false | vignette false -> true",
            "Block Entity Optimizer | entityDistanceScaling 1.0 -> 0.5 | entityDistanceScaling 0.5 -> 1.0",
            "Texture Animation Reducer | mipmapLevels 4 -> 0 | mipmapLevels 0 -> 4",
            "Weather Effects Reducer | weatherRadius 10 -> 8 | weatherRadius 8 -> 10",
            "Cloud Optimizer | cloudStatus FANCY -> FAST | cloudRange 32 -> 128",
            "Chunk Update Optimizer | prioritizeChunkUpdates NONE -> NEARBY | chunkSectionFadeInTime 0.0 -> 0.75",
            "FPS Booster | particles ALL -> MINIMAL | particles MINIMAL -> ALL"})
    void optionModulesSetTheirOptionsAndRestoreThem(String module, String set, String restored) {
        // Empty settings leave every module setting at its default, so the options checked are
        // what the defaults do.
        try (Game game = on(module, "")) {
            has(game.started(), "[option] " + set);
            // The tick after the key press lets the toggle take effect. The restored option is not
            // always the one set at the start, as the Cloud Optimizer and Chunk Update Optimizer
            // rows show.
            has(game.run("key 11", "tick"), "[option] " + restored);
        }
    }

    @Test
    void blockEntityOptimizerStaysInTheOptionsRange() {
        // A saved 0.2 is below the lowest scaling the game takes, 0.5, so the slider holds 0.5.
        try (Game game = on("Block Entity Optimizer", "\"Distance Scaling\":0.2")) {
            has(game.started(), "[option] entityDistanceScaling 1.0 -> 0.5");
        }
    }

    @Test
    void entityCullingHidesDistantMobsButKeepsPlayers() {
        // Max Distance 16 decides the cull. The zombie at z 30 is about 30 blocks from the player
        // at 0.5 64 0.5 and is hidden. The zombie at z 10 is about 9.5 blocks away and is drawn.
        // The player at z 30 is past the limit yet still drawn. Entity ids count from 2 in the
        // order the entities are added.
        try (Game game = on("Entity Culling", "\"Max Distance\":16.0")) {
            String out = game.run("world", "entity add zombie pos 0.5 64 30", "entity add player pos 1 64 30",
                    "entity add zombie pos 0.5 64 10", "frame");
            lacks(out, "[draw] entity Zombie#2");
            has(out, "[draw] entity RemotePlayer#3", "[draw] entity Zombie#4");
            // After the toggle the culled zombie is drawn again, so the culling holds only while
            // the module is on.
            has(game.run("key 11", "tick", "frame"), "[draw] entity Zombie#2");
        }
    }

    @Test
    void particleReductionDropsParticles() {
        // Keep % 0 drops every particle, and Keep Block Breaking false removes the exception that
        // would let the break burst through.
        try (Game game = on("Particle Reduction", "\"Keep %\":0,\"Keep Block Breaking\":false")) {
            lacks(game.run("world", "block 0 63 3 stone", "break 0 63 3"), "[particles]");
            // With the module off, the same break prints its full burst of 64 stone particles.
            has(game.run("key 11", "tick", "block 0 63 3 stone", "break 0 63 3"), "[particles] block minecraft:stone x64");
        }
        // Keep Block Breaking (on by default) lets breaking particles through at Keep 0 %.
        has(run("Particle Reduction", "\"Keep %\":0", "world", "block 0 63 3 stone", "break 0 63 3"),
                "[particles] block minecraft:stone x64");
    }

    @Test
    void renderDistanceSetsTheWholeChunks() {
        // Chunks 6.7 is not rounded to 7: the option takes the whole part, 6, in place of the
        // default 12.
        try (Game game = on("Render Distance", "\"Chunks\":6.7")) {
            has(game.started(), "[option] renderDistance 12 -> 6");
        }
    }

    @Test
    void memorySaverRequestsAGarbageCollection() {
        try (Game game = on("Memory Saver", "")) {
            // The first tick has no FPS sample yet; the second sees 60 FPS, above Min FPS.
            game.run("world", "tick");
            // The count is read just before the second tick, so only collections during that tick
            // can raise the total.
            long before = collections();
            game.run("tick");
            // Any collection in the JVM raises the sum, so this shows that at least one happened
            // during the tick, not which code started it.
            assertTrue(collections() > before);
        }
    }

    private static long collections() {
        // Sums the collection counts of every garbage collector bean in this JVM. The game runs in
        // the same JVM, so its collections show up here.
        return ManagementFactory.getGarbageCollectorMXBeans().stream().mapToLong(GarbageCollectorMXBean::getCollectionCount).sum();
    }

    @Test
    void performanceDashboardShowsTheTrackedStatistics() {
        // fps 40 for two ticks, then fps 20 for two ticks, give four samples. The average is (40 +
        // 40 + 20 + 20) / 4 = 30, min / max is 20 / 40, and the frame time at 20 FPS is 1000 / 20
        // = 50.00 ms. The row at y 453 shows 20, and the row at y 508 reads "2 / 2".
        has(run("Performance Dashboard", "", "world", "entity add zombie", "fps 40", "tick 2", "fps 20", "tick 2", "frame"),
                "\"PERFORMANCE\"", "126 453 #FFFFFFFF \"20\"", "126 464 #FFFFFFFF \"30\"", "\"20 / 40\"", "\"50.00 ms\"",
                "126 508 #FFFFFFFF \"2 / 2\"");
    }

    @Test
    void performancePresetsApplyTheChosenPreset() {
        // Preset 0 is the first preset; started() shows the three options it applies at start-up,
        // among them render distance cut from 12 to 2.
        try (Game game = on("Performance Presets", "\"Preset\":0")) {
            has(game.started(), "[option] renderDistance 12 -> 2", "[option] cloudStatus FANCY -> OFF",
                    "[option] entityDistanceScaling 1.0 -> 0.5");
        }
    }

    @Test
    void benchmarkRunsEveryStageReportsTheBestAndRestores() {
        // The config is written by hand so that Notifications is on too, which makes the
        // benchmark's report a drawn notification. Seconds 3 makes each stage 60 ticks long. The
        // benchmark has no enabled flag and starts only at the key 11 press.
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Notifications\":{\"enabled\":true},"
                + "\"FPS Benchmark\":{\"keybind\":11,\"settings\":{\"Seconds\":3}}}}}}")) {
            // Seven stages of 60 ticks; only the second (Nebula) runs at 90 FPS.
            game.run("world", "fps 30", "key 11", "tick 60", "fps 90", "tick 60", "fps 40");
            // 120 ticks have already run, so 300 more finish all seven stages (7 x 60 = 420). The
            // best stage by FPS is Nebula at 90, and render distance goes back to 12 from the last
            // stage's 16.
            has(game.run("tick 300", "frame"), "[option] renderDistance 16 -> 12", "\"Benchmark best: Nebula 90 FPS\"");
        }
    }

    @Test
    void dynamicRenderDistanceStepsTowardTheTargetFps() {
        // The module is saved off with key 11 bound, so it starts only at the key press, after the
        // 20 FPS samples are recorded.
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Dynamic Render Distance\":{\"keybind\":11}}}}}")) {
            // 20 FPS is below the target, so the first tick after enabling lowers render distance
            // by one step, from 12 to 11.
            has(game.run("world", "fps 20", "tick 2", "key 11", "tick"), "[option] renderDistance 12 -> 11");
            // At most one step every 4 seconds.
            lacks(game.run("tick 5"), "[option]");
        }
    }

    @Test
    void memoryMonitorShowsTheHeap() {
        String out = run("Memory Monitor", "", "world", "tick", "frame fills");
        // The used and total figures depend on this JVM's heap, so they are matched as any digits;
        // (?s) lets .* run across the printed lines.
        assertTrue(out.matches("(?s).*\\[text] 12 1520 #FFFFFFFF \"Memory \\d+/\\d+ MB\".*"), out);
        // Only the bar's fixed rectangle is checked, from x 12 to 132 just below the text.
        has(out, "[fill] 12 1530 132 1535 #FF333344");
    }

    @Test
    void garbageCollectionMonitorWarnsAboveTheThreshold() {
        // With Threshold 50 %, a warning is expected once the used heap passes half of the
        // maximum.
        try (Game game = on("Garbage Collection Monitor", "\"Threshold %\":50")) {
            // The game shares this JVM's heap: hold enough of it to pass half of the maximum.
            List<long[]> held = new ArrayList<>();
            Runtime heap = Runtime.getRuntime();
            // Allocates until used memory (total minus free) reaches 55 % of the maximum, a little
            // past the 50 % threshold so the check does not sit on the edge.
            while (heap.totalMemory() - heap.freeMemory() < heap.maxMemory() * 0.55) {
                // Each array holds 1 << 23 longs, 8 Mi x 8 bytes = 64 MiB, and stays referenced
                // from held.
                held.add(new long[1 << 23]);
            }
            // The warning is matched only by its start, since the figure after it depends on the
            // heap.
            has(game.run("world", "tick", "frame"), "\"Memory usage high: ");
            // The fence keeps held reachable until after the frame has run. Without it the arrays
            // could be collected sooner and the used memory fall back below the threshold.
            Reference.reachabilityFence(held);
        }
    }

    @Test
    void frameTimeMonitorShowsFrameTimeAndSpikes() {
        try (Game game = on("Frame Time Monitor", "")) {
            // At the default 60 FPS the frame time is 1000 / 60 = 16.67 ms, drawn in the normal
            // colour.
            has(game.run("world", "tick", "frame"), "#FFFFFFFF \"Frame: 16.67 ms\"");
            // At 20 FPS it is 1000 / 20 = 50.00 ms, and the line switches to the second colour for
            // a spike.
            has(game.run("fps 20", "tick", "frame"), "#FFFF5555 \"Frame: 50.00 ms\"");
        }
    }

    @Test
    void hudOptimizerDrawsTheModuleHudEveryOtherFrame() {
        // Game.with turns both modules on, so the FPS module's HUD text is what HUD Optimizer
        // throttles.
        try (Game game = Game.with("HUD Optimizer", "FPS")) {
            // The first frame skips, the second draws and the third skips again, so drawing
            // alternates and starts with a skip.
            lacks(game.run("world", "frame"), "\"FPS: 60\"");
            has(game.run("frame"), "\"FPS: 60\"");
            lacks(game.run("frame"), "\"FPS: 60\"");
        }
    }

    @Test
    void fpsWindowKeepsTheLastHundredSamples() {
        try (Game game = on("Performance Dashboard", "")) {
            // Before any sample every figure is 0.
            has(game.run("world", "frame"), "126 464 #FFFFFFFF \"0\"", "\"0 / 0\"", "\"0.00 ms\"");
            // One tick at 40 and then 99 at 20 fill the window with 100 samples. The 40 is still
            // inside, so min / max reads 20 / 40.
            has(game.run("fps 40", "tick", "fps 20", "tick 99", "frame"), "\"20 / 40\"");
            // The 101st sample pushes out the oldest one, the 40. Min and max are then both 20,
            // and the average row also shows 20.
            has(game.run("tick", "frame"), "\"20 / 20\"", "126 464 #FFFFFFFF \"20\"");
        }
    }

    @Test
    void benchmarkAbortRestoresTheOptions() {
        // Same config as the full benchmark run: Notifications on and three-second stages.
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Notifications\":{\"enabled\":true},"
                + "\"FPS Benchmark\":{\"keybind\":11,\"settings\":{\"Seconds\":3}}}}}}")) {
            // Tick 130 is in the third stage, the Potato preset.
            has(game.run("world", "key 11", "tick 130"), "[option] renderDistance 12 -> 2");
            // A second key press stops the run. The Potato preset's options go back to their
            // values from before the benchmark, and the notification reports the abort.
            has(game.run("key 11", "tick", "frame"), "[option] renderDistance 2 -> 12",
                    "[option] entityDistanceScaling 0.5 -> 1.0", "\"Benchmark aborted\"");
        }
    }
}
