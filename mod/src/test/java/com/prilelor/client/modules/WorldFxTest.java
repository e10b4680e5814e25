package com.prilelor.client.modules;

import static com.prilelor.client.Game.on;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/** 002's WORLD modules, switched on in the saved config, fed the world they read and drawn in a frame. */
class WorldFxTest {
    private static final String SPARK = "[draw] nebula:pipeline/glow_spark ";

    static void has(String out, String part, boolean expected) {
        SkyModulesTest.has(out, part, expected);
    }

    /** The number that follows {@code before} in the output, e.g. the index count of a draw. */
    static float after(String out, String before) {
        Matcher m = Pattern.compile(Pattern.quote(before) + "(-?[\\d.]+)").matcher(out);
        assertTrue(m.find(), before + " in\n" + out);
        return Float.parseFloat(m.group(1));
    }

    @Test
    void ambientParticlesDrawAtMostCountMotes() {
        try (Game game = Game.withModules(on("ambient_particles", "\"Type\":\"Snow\",\"Count\":10.0"))) {
            float indices = after(game.run("world", "frame"), SPARK);
            assertTrue(indices > 0 && indices <= 60, "" + indices);
        }
    }

    @Test
    void blockBreakFxBurstsWhereTheGameBreaksABlock() {
        try (Game game = Game.withModules(on("block_break", ""), "\"block_outline\":{\"enabled\":false}")) {
            String out = game.run("world", "frame", "block 0 64 2 stone", "player mode creative", "aim block 0 64 2 UP",
                    "attack", "frame");
            has(out, "[break] 0 64 2 Block{minecraft:stone}", true);
            // 20 sparks and the six faces of the ghost box.
            has(out, SPARK + "120 indices", true);
            has(out, "[draw] nebula:pipeline/block_glow 36 indices", true);
        }
    }

    @Test
    void blockOutlineBoxesTheTargetUnlessTheHudIsHidden() {
        String box = "[draw] nebula:pipeline/block_glow 36 indices -> Main / Color";
        try (Game game = Game.start()) {
            has(game.run("world", "block 1 64 2 stone", "aim block 1 64 2 UP", "frame", "wait 50", "frame"), box, true);
            has(game.run("hud hide", "frame"), box, false);
        }
    }

    @Test
    void itemGlowAurasItemsAndOrbs() {
        try (Game game = Game.start()) {
            // A floor disc and a billboard per item, one billboard per XP orb.
            String out = game.run("world", "entity add item pos 1 64 1 item diamond", "entity add xp_orb pos 2 64 1",
                    "frame");
            has(out, "[draw] nebula:pipeline/glow_ring 18 indices", true);
        }
    }

    @Test
    void portalFxFindsAPortalOnTheTickAndTintsTheScreenNearIt() {
        try (Game game = Game.start()) {
            String out = game.run("world", "block 3 64 0 nether_portal axis x", "block 3 65 0 nether_portal axis x",
                    "tick", "frame fills");
            // Base aura and six wisps.
            has(out, "[draw] nebula:pipeline/glow_ring 6 indices", true);
            has(out, SPARK + "36 indices", true);
            // The edge tint within 4 blocks of it.
            has(out, "[shape] 0 0 177 540 ", true);
            // A 3x3 end portal, found on the next scan, is one more portal, not one per row.
            has(game.run("fill 2 63 -4 4 63 -2 end_portal", "tick 21", "frame"), "[draw] nebula:pipeline/glow_ring 12 indices", true);
        }
    }

    @Test
    void projectileTrailsGrowUpToALongerTrailAtHigherDensity() {
        try (Game game = Game.withModules(on("projectile_trails", "\"Density\":1.6"))) {
            // The first sample: one bead and the white nose core.
            has(game.run("world", "entity add arrow pos 0.5 65 3 vel 0.5 0 0", "frame"), SPARK + "12 indices", true);
            String out = game.run("tick\nwait 30\nframe\n".repeat(15), "tick", "wait 30", "frame vertices");
            String last = out.substring(out.lastIndexOf(SPARK));
            // 16 beads and the core; the beads span 16 samples 0.5 blocks apart.
            has(last, SPARK + "102 indices", true);
            Matcher x = Pattern.compile("\\[vertices] 68 x (\\S+) (\\S+)").matcher(last);
            assertTrue(x.find() && Float.parseFloat(x.group(2)) - Float.parseFloat(x.group(1)) > 7f, last);
        }
    }

    @Test
    void voidFogRisesBelowYZero() {
        try (Game game = Game.with("void_fog")) {
            String fog = "[shape] 0 0 960 540 ";
            has(game.run("world", "frame fills"), fog, false);
            has(game.run("player pos 0.5 -30 0.5", "frame fills"), fog, true);
        }
    }
}
