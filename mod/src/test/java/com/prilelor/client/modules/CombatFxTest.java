package com.prilelor.client.modules;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The 002 COMBAT modules from the start: TargetTracker hands each client attack to Target HUD, Combo Counter,
 * Damage Numbers and Hit Effects; the world effects show as {@code [draw] nebula:pipeline/glow_*} submissions.
 * A zombie 2 blocks ahead is entity 2; Damage Numbers counts a health drop between two ticks.
 */
class CombatFxTest {
    private static final String ZOMBIE = "entity add zombie pos 0.5 64 2.5";

    @Test
    void anAttackFeedsTargetHudComboDamageNumbersAndHitEffects() {
        try (Game game = Game.with("hit_effects")) {
            String out = game.run("world", ZOMBIE, "tick", "frame", "attack 2", "entity 2 hurt 3", "tick",
                    "attack 2", "tick", "frame", "wait 100", "frame");
            assertTrue(out.contains("\"Zombie\"") && out.contains("\"17.0 HP  ·  2.0m\""), out);
            assertTrue(out.contains("\"×2\"") && out.contains("\"COMBO\""), out);
            assertTrue(out.contains("5A9CFF \"3\"") && out.contains("[draw] nebula:pipeline/glow_spark"), out);
        }
    }

    @Test
    void targetHudShowsTheLookedAtEntityWithinItsRange() {
        try (Game game = Game.start()) {
            String far = game.run("world", ZOMBIE, "entity add skeleton pos 0.5 64 12.5", "aim entity 3", "tick",
                    "frame", "wait 100", "frame");
            assertFalse(far.contains("\"Skeleton\""), far);
            assertTrue(game.run("aim entity 2", "tick", "frame", "wait 100", "frame").contains("\"Zombie\""));
        }
    }

    /** A mob with a blank custom name gets its card, with no initial in the portrait. */
    @Test
    void targetHudShowsABlankNamedEntity() {
        try (Game game = Game.start()) {
            String out = game.run("world", ZOMBIE + " name \"\"", "aim entity 2", "tick", "frame", "wait 100", "frame");
            assertTrue(out.contains("\"20.0 HP  ·  2.0m\"") && !out.contains("[error]"), out);
        }
    }

    @Test
    void comboBreaksWhenYouAreHurt() {
        try (Game game = Game.start()) {
            assertTrue(game.run("world", ZOMBIE, "attack 2", "attack 2", "tick", "frame", "wait 100", "frame")
                    .contains("\"×2\""));
            assertTrue(game.run("player hurt 1", "tick", "frame").contains("\"×0\""));
        }
    }

    @Test
    void damageNumbersTintBigHitsGold() {
        try (Game game = Game.start()) {
            String out = game.run("world", ZOMBIE, "tick", "attack 2", "entity 2 hurt 6", "tick", "frame", "wait 100", "frame");
            assertTrue(out.contains("B5BEAA \"6\""), out);
        }
    }

    @Test
    void deathFxBurstsWhenTheLastHitEntityDies() {
        try (Game game = Game.with("death_fx")) {
            assertFalse(game.run("world", ZOMBIE, "attack 2", "tick", "frame").contains("glow_"));
            assertTrue(game.run("entity 2 health 0", "tick", "frame").contains("[draw] nebula:pipeline/glow_spark"));
        }
    }

    @Test
    void hurtEffectsBurstOnAHurtPlayer() {
        try (Game game = Game.with("hurt_effects")) {
            String out = game.run("world", "entity add player name Alex pos 0.5 64 3.5", "tick", "entity 2 hurt 2", "tick", "frame");
            assertTrue(out.contains("[draw] nebula:pipeline/glow_spark") && out.contains("[draw] nebula:pipeline/glow_ring"), out);
        }
    }

    /** In Rainbow mode the red edge flash for your own hurt cycles with time like the sparks. */
    @Test
    void hurtFlashColourMovesWithTimeInRainbowMode() {
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"hurt_effects\":"
                + "{\"enabled\":true,\"settings\":{\"Color mode\":\"Rainbow\"}}}}}}")) {
            // Each frame follows its own hurt, well inside the 0.45 s flash.
            String first = flash(game.run("world", "frame", "tick", "player hurt 2", "tick", "frame fills"));
            assertNotEquals(first, flash(game.run("tick 10", "wait 100", "player hurt 2", "tick", "frame fills")));
        }
    }

    /** The RGB of the left edge of the hurt flash. */
    private static String flash(String frame) {
        Matcher m = Pattern.compile("\\[shape] 0 0 193 540 #\\p{XDigit}{2}(\\p{XDigit}{6})").matcher(frame);
        assertTrue(m.find(), frame);
        return m.group(1);
    }

    @Test
    void slashFxSparksOnASwing() {
        try (Game game = Game.with("slash_fx")) {
            assertFalse(game.run("world", "player rot 90 0", "frame").contains("glow_"));
            // Facing west (-x), a swing draws its arc there, at finite places.
            String out = game.run("attack", "frame vertices");
            assertTrue(out.matches("(?s).*glow_spark \\d+ indices -> Main / Color\n\\[vertices] \\d+ x -\\d+\\.\\d+ -\\d+\\.\\d+ .*"), out);
        }
    }

    @Test
    void targetEspRingsTheAttackedEntity() {
        try (Game game = Game.with("target_esp")) {
            assertFalse(game.run("world", ZOMBIE, "frame").contains("glow_"));
            assertTrue(game.run("attack 2", "frame").contains("[draw] nebula:pipeline/glow_ring 42 indices"));
        }
    }
}
