/*
 * Enables one sky module, runs frames at chosen times and in chosen dimensions, and checks the
 * pipeline draw lines with plain substring tests. has fails with the searched text and the full
 * output. flare instead parses shape lines to count wide shapes centred on the screen. The lens
 * flare test ties the sun's place to the time and camera angles, then covers the player with a
 * block to fade it.
 */
package com.prilelor.client.modules;

import static com.prilelor.client.Game.on;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/** 002's SKY modules, switched on in the saved config and drawn in a frame's world pass or HUD. */
class SkyModulesTest {
    private static final String SKY = "[draw] nebula:pipeline/sky 3 vertices -> Main / Color";

    static void has(String out, String part, boolean expected) {
        // Passing false makes the same helper assert absence; the message shows the searched part
        // and the whole output.
        assertEquals(expected, out.contains(part), part + " in\n" + out);
    }

    @Test
    void auroraShowsAtNightWhenNightOnlyAndNeedsASky() {
        String aurora = "[draw] nebula:pipeline/aurora 3 vertices -> Main / Color";
        try (Game game = Game.withModules(on("aurora", "\"Visible\":\"Night only\""))) {
            has(game.run("world", "time day", "frame"), aurora, false);
            has(game.run("time night", "frame"), aurora, true);
            // The nether has no sky, so even at night the aurora is not drawn.
            has(game.run("world dim nether", "time night", "frame"), aurora, false);
        }
    }

    @Test
    void bloomRunsItsPassesUnlessTooWeak() {
        try (Game game = Game.with("bloom")) {
            String out = game.run("world", "frame");
            has(out, "[draw] nebula:pipeline/post_brightpass 3 vertices -> Nebula world bloom bright", true);
            has(out, "[draw] nebula:pipeline/post_composite 3 vertices -> Main / Color", true);
        }
        try (Game game = Game.withModules(on("bloom", "\"Strength\":0.0"))) {
            // With Strength 0.0 not even the bright pass runs.
            has(game.run("world", "frame"), "post_brightpass", false);
        }
    }

    @Test
    void celestialDrawsSunAndMoonWhereThereIsSky() {
        String celestial = "[draw] nebula:pipeline/celestial 3 vertices -> Main / Color";
        try (Game game = Game.with("celestial")) {
            has(game.run("world", "frame"), celestial, true);
            // The end has no sun or moon sky, so the celestial draw is skipped there.
            has(game.run("world dim end", "frame"), celestial, false);
        }
    }

    @Test
    void customSkyDrawsTheDomeAndHidesTheClouds() {
        try (Game game = Game.with("custom_sky")) {
            String out = game.run("world", "frame");
            has(out, SKY, true);
            // While the dome is drawn, the vanilla clouds are hidden.
            has(out, "[draw] clouds", false);
        }
    }

    @Test
    void customSkyNightOnlyKeepsDayCloudsAndFadesInAtNight() {
        try (Game game = Game.withModules(on("custom_sky", "\"Visible\":\"Night only\""))) {
            String day = game.run("world", "time day", "frame");
            // In the day the Night only dome is off and the vanilla clouds stay.
            has(day, SKY, false);
            has(day, "[draw] clouds", true);
            String night = game.run("time midnight", "frame");
            has(night, SKY, true);
            has(night, "[draw] clouds", false);
        }
    }

    /** Shapes centred on the screen centre wider than 100 px: the flare's corona and streak. */
    static int flare(String out) {
        // Captures the four numbers x1 y1 x2 y2 of each shape line, negatives allowed.
        Matcher m = Pattern.compile("\\[shape] (-?\\d+) (-?\\d+) (-?\\d+) (-?\\d+) ").matcher(out);
        int n = 0;
        while (m.find()) {
            int x1 = Integer.parseInt(m.group(1)), y1 = Integer.parseInt(m.group(2));
            int x2 = Integer.parseInt(m.group(3)), y2 = Integer.parseInt(m.group(4));
            // A shape counts when it is wider than 100 px and centred. x1 + x2 within 2 of 960
            // puts its middle within 1 px of 480, and y works the same with 540 and 270. For
            // example, 380 220 580 320 is 200 wide with sums 960 and 540, so it counts.
            n += x2 - x1 > 100 && Math.abs(x1 + x2 - 960) <= 2 && Math.abs(y1 + y2 - 540) <= 2 ? 1 : 0;
        }
        return n;
    }

    @Test
    void lensFlareFollowsTheSunAndFadesUnderARoof() {
        try (Game game = Game.with("lens_flare")) {
            // At tick 3000 the sun stands 45 degrees above the east (+X) horizon: the player looks at it.
            assertEquals(2, flare(game.run("world", "time 3000", "player rot -90 -45", "frame fills")));
            // The stone at y 70 covers the player. Nine frames 100 ms apart give the flare time to
            // fade, and the last frame finds none.
            assertEquals(0, flare(game.run("block 0 70 0 stone", "wait 100\nframe\n".repeat(9), "frame fills")));
        }
    }

    @Test
    void shootingStarsStreakOnTheFrameClock() {
        // Trigger Always lets meteors come at any time, and Frequency 40 sets how often they are
        // due.
        try (Game game = Game.withModules(on("shooting_stars", "\"Trigger\":\"Always\",\"Frequency\":40.0"))) {
            // The first meteor is due 2 s after the start and fades in over its first frames.
            String out = game.run("world", "wait 2000", "frame", "wait 100", "frame");
            has(out, "[draw] nebula:pipeline/glow_spark", true);
        }
    }
}
