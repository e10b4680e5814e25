package com.prilelor.client.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/** 002's PLAYER modules, switched on in the saved config, fed the player's state and drawn in a frame. */
class PlayerFxTest {
    private static final String RING = "[draw] nebula:pipeline/glow_ring ";
    private static final String SPARK = "[draw] nebula:pipeline/glow_spark ";

    static void has(String out, String part, boolean expected) {
        SkyModulesTest.has(out, part, expected);
    }

    static int count(String out, String part) {
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void companionCirclesYouSeenFromBehind() {
        try (Game game = Game.with("companion")) {
            String out = game.run("world", "camera back", "tick", "frame");
            // Glow, core, nucleus and three sparkles; then the ground ring.
            has(out, SPARK + "36 indices", true);
            has(out, RING + "6 indices", true);
            has(game.run("camera first", "frame"), SPARK, false);
        }
    }

    @Test
    void cosmicWingsGrowOnTheChosenPlayers() {
        String wings = "[draw] nebula:pipeline/wings 36 indices -> Main / Color";
        try (Game game = Game.with("cosmic_wings")) {
            has(game.run("world", "camera back", "frame"), wings, true);
        }
        try (Game game = Game.withModules(Game.on("cosmic_wings", "\"Show on\":\"Others\""))) {
            has(game.run("world", "camera back", "frame"), wings, false);
            has(game.run("entity add player pos 3 64 3", "frame"), wings, true);
        }
    }

    @Test
    void energyShieldFadesInAroundYouSeenFromBehind() {
        String shield = "[draw] nebula:pipeline/shield 1440 indices -> Main / Color";
        try (Game game = Game.with("energy_shield")) {
            has(game.run("world", "camera back", "frame", "wait 30", "frame"), shield, true);
            has(game.run("camera first", "frame"), shield, false);
        }
    }

    @Test
    void haloFloatsAboveYouUnlessInvisible() {
        try (Game game = Game.with("halo")) {
            String out = game.run("world", "camera back", "frame");
            has(out, RING + "12 indices", true);
            has(out, SPARK + "24 indices", true);
            has(game.run("player invisible on", "frame"), RING, false);
        }
    }

    @Test
    void jumpCirclesRingATakeOffButNotAStepOffALedge() {
        try (Game game = Game.withModules(Game.on("jump_circles", "\"Trigger\":\"Jump\""))) {
            // Stepping off: no upward speed; then the landing, which Trigger Jump leaves out.
            has(game.run("world", "player ground off", "tick", "player ground on", "tick", "frame"), RING, false);
            has(game.run("player vel 0 0.42 0", "tick", "frame"), RING + "6 indices", true);
        }
    }

    @Test
    void motionTrailsRibbonYourPath() {
        try (Game game = Game.with("motion_trails")) {
            String out = game.run("world", "frame", "player vel 0.3 0 0", "tick", "frame");
            has(out, "[draw] nebula:pipeline/trail", true);
        }
    }

    @Test
    void particleEffectsSpawnEachTick() {
        try (Game game = Game.with("particle_effects")) {
            has(game.run("world", "tick"), "[particles] minecraft:dust x3", true);
        }
    }

    @Test
    void playerOrbitDrawsOrbsHalosAndBloomSeenFromBehind() {
        try (Game game = Game.start()) {
            String out = game.run("world", "camera back", "frame");
            assertEquals(5, count(out, "[draw] nebula:pipeline/orb 1440 indices -> Main / Color"), out);
            assertEquals(5, count(out, "[draw] nebula:pipeline/orb_halo 6 indices"), out);
            assertEquals(5, count(out, "[draw] nebula:pipeline/orb_emissive 1440 indices -> Nebula orb emission"), out);
            has(game.run("camera first", "frame"), "pipeline/orb", false);
        }
    }

    /** The alpha range ("MIN MAX") of the vertices of the first draw that starts with {@code draw}. */
    static String alpha(String out, String draw) {
        Matcher m = Pattern.compile(Pattern.quote(draw) + ".*\n\\[vertices].* alpha (\\S+ \\S+)\n").matcher(out);
        assertTrue(m.find(), out);
        return m.group(1);
    }

    @Test
    void runeCircleDimsWhileYouRun() {
        try (Game game = Game.with("rune_circle")) {
            // Inner sparks and rune glints at 0.8 and 0.9 alpha; sprinting (0.28 blocks a tick) dims them to 40%.
            assertEquals("0.80 0.90", alpha(game.run("world", "frame vertices"), SPARK + "78 indices"));
            assertEquals("0.32 0.36", alpha(game.run("player vel 0.28 0 0", "frame vertices"), SPARK + "78 indices"));
        }
    }

    @Test
    void soulStepsStampAFootprintEachStride() {
        try (Game game = Game.with("soul_steps")) {
            has(game.run("world", "player vel 0.5 0 0\ntick\n".repeat(2), "frame"), RING, false);
            // A footprint once 1.4 blocks are walked on the ground, with its two rising sparks.
            has(game.run("player vel 0.5 0 0", "tick", "frame"), RING + "18 indices", true);
        }
    }

    @Test
    void sprintFxStreaksAboveItsThreshold() {
        // Elytra flight at 0.75 blocks a tick is 15 m/s: above the default threshold (5.2 m/s, x1.15 when
        // flying), below the highest (15 m/s, x1.15).
        String[] glide = {"world", "player glide on vel 0.75 0 0", "frame", "wait 100\nframe\n".repeat(10)};
        String shape = "[draw] nebula:pipeline/shape";
        int fast;
        try (Game game = Game.start()) {
            fast = count(game.run(glide), shape);
        }
        try (Game game = Game.withModules(Game.on("sprint_fx", "\"Threshold\":15.0"))) {
            int slow = count(game.run(glide), shape);
            // Each streak on screen is a body and a head.
            assertTrue(fast >= slow + 4, fast + " " + slow);
        }
    }
}
