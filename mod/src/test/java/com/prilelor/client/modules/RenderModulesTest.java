/*
 * Starts a game with one or more render modules saved on and adds entities, blocks or HUD content
 * through Game's commands. It checks the printed draw, fill, outline and text lines with anchored
 * regular expressions. play runs commands in a fresh world and closes the game. with builds a
 * saved config holding one module and its settings. has and hasNo test whether any printed line
 * starts with a match. Colours print as ARGB hex, so most tests tell modules and cases apart by
 * colour and by count. The last test calls EspRenderer's projection methods directly with a
 * hand-built perspective matrix.
 */
package com.prilelor.client.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import com.prilelor.client.Game;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** 001's RENDER modules (#30-55), their mixin effects, and the projection rules of util.EspRenderer. */
class RenderModulesTest {
    /** Runs the commands in a fresh world (player at 0.5 64 0.5 facing +Z) and quits. */
    static String play(Game game, String... lines) {
        // try (game) closes the game the caller passed in, so each Game handed to play serves one
        // run.
        try (game) {
            // world runs first so every test starts from the same fresh world before its own
            // commands.
            game.run("world");
            return game.run(lines);
        }
    }

    /** A game whose saved config has the module on with these settings (JSON members). */
    static Game with(String module, String settings) {
        return Game.withModules(Game.on(module, settings));
    }

    /** Asserts a printed line matching the pattern. */
    static void has(String out, String regex) {
        // ^ with MULTILINE anchors the pattern at the start of any printed line, so it must match
        // from a line's first character. The whole output is the failure message.
        assertTrue(Pattern.compile("^" + regex, Pattern.MULTILINE).matcher(out).find(), out);
    }

    static void hasNo(String out, String regex) {
        // Same anchoring as has; passes only if no printed line starts with a match.
        assertFalse(Pattern.compile("^" + regex, Pattern.MULTILINE).matcher(out).find(), out);
    }

    @Test
    void fullbrightDrawsEntitiesWithFullBlockAndSkyLight() {
        String out = play(Game.with("Fullbright"), "light sky 0", "entity add zombie", "frame");
        // light 15 15 is block and sky light both at the maximum, although the sky light was set
        // to 0.
        has(out, "\\[draw] entity Zombie#2 light 15 15");
        // Without Bright Sky the sky light stays.
        out = play(with("Fullbright", "\"Bright Sky\":false"), "light sky 4", "entity add zombie", "frame");
        has(out, "\\[draw] entity Zombie#2 light 15 4");
    }

    @Test
    void customCrosshairReplacesTheVanillaOne() {
        String off002 = "\"custom_crosshair\":{\"enabled\":false}";
        // A module keyed custom_crosshair is saved off in the same config, so only this crosshair
        // is drawn at the screen centre.
        String out = play(Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{" + off002
                + ",\"Custom Crosshair\":{\"enabled\":true}}}}}"), "frame fills");
        // On the 960 x 540 screen the centre is 480 270; this fill is the vertical arm just above
        // the centre dot.
        has(out, "\\[fill] 479 261 482 267 #FFFFFFFF");
        has(out, "\\[fill] 480 270 481 271 #FF9B5CFF");
        // The horizontal run from 476 to 485 through the centre belongs to the vanilla plus. It is
        // absent while Hide Vanilla is at its default.
        hasNo(out, "\\[fill] 476 270 485 271");
        // "Hide Vanilla" off keeps the vanilla plus under it.
        out = play(Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{" + off002
                + ",\"Custom Crosshair\":{\"enabled\":true,\"settings\":{\"Hide Vanilla\":false}}}}}}"), "frame fills");
        has(out, "\\[fill] 476 270 485 271 #FFFFFFFF");
    }

    @Test
    void hitIndicatorsBracketAnAimedEntityOnly() {
        try (Game game = Game.with("Hit Indicators")) {
            game.run("world", "entity add zombie");
            // Before aiming, no line ends in the indicator colour, so an entity merely nearby is
            // not bracketed.
            hasNo(game.run("frame fills"), ".* #FFFF5555$");
            // Aiming at entity 2, the zombie, brings the bracket fill up-left of the centre.
            has(game.run("aim entity 2", "frame fills"), "\\[fill] 472 262 477 263 #FFFF5555");
        }
    }

    @Test
    void nametagStylingPrefixesNameTags() {
        // The Prefix goes in front of the name with a space between; the escaped bracket in the
        // regex matches the literal [VIP].
        String out = play(with("Nametag Styling", "\"Prefix\":\"[VIP]\""), "entity add player name Alex", "frame");
        has(out, "\\[draw] entity RemotePlayer#2 nametag \"\\[VIP] Alex\"");
    }

    @Test
    void scoreboardBackdropSitsBehindTheSidebar() {
        String out = play(Game.with("Scoreboard Styling"), "sidebar Kills Alex 3 Steve 5", "frame fills");
        // The first backdrop fill printing before the first vanilla sidebar box means the backdrop
        // is drawn underneath it.
        int backdrop = out.indexOf(" #8A12121E");
        assertTrue(backdrop >= 0 && backdrop < out.indexOf(" #4C000000"), out);
        // Steve's 5 is listed above Alex's 3, so the sidebar is ordered by score, highest first.
        assertTrue(out.indexOf("\"Steve\"") < out.indexOf("\"Alex\""), out);
        // Hide Vanilla Background drops the sidebar's own boxes but keeps its text.
        out = play(with("Scoreboard Styling", "\"Hide Vanilla Background\":true"), "sidebar Kills Alex 3", "frame fills");
        // Neither vanilla box colour ends any line, while the title text still prints.
        hasNo(out, ".* #(4C|66)000000$");
        has(out, "\\[text] \\d+ \\d+ #FFFFFFFF \"Kills\"");
    }

    @Test
    void hudPositionShiftsHudModules() {
        String out = play(Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Weather Display\":{\"enabled\":true},"
                + "\"HUD Position\":{\"enabled\":true,\"settings\":{\"Offset X\":100,\"Offset Y\":-30}}}}}}"), "tick", "frame");
        // x 112 is 12 + 100 and y 1400 is 1430 - 30, the offsets added to Weather Display's own
        // spot.
        has(out, "\\[text] 112 1400 #\\w+ \"Weather: Clear\"");
    }

    @Test
    void colorCustomizationRecoloursTheTheme() {
        String out = play(Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Custom Crosshair\":{\"enabled\":true},"
                + "\"Color Customization\":{\"enabled\":true,\"settings\":{\"Accent\":-15654349}}}}}}"), "tick", "frame fills");
        // Accent -15654349 is the signed int of 0xFF112233. The crosshair's centre dot, otherwise
        // #FF9B5CFF, prints in that colour.
        has(out, "\\[fill] 480 270 481 271 #FF112233");
    }

    @Test
    void entityEspOutlinesMobsAndPlayersInTheirColours() {
        // Each kind gets its own outline colour; one check is for the zombie at 5.5 ahead, the
        // other for the player at 3 64 8.
        String out = play(Game.with("Entity ESP"), "entity add zombie pos 0.5 64 5.5", "entity add player pos 3 64 8", "frame fills");
        has(out, "\\[outline] \\d+ \\d+ \\d+ \\d+ #FFFF6644");
        has(out, "\\[outline] \\d+ \\d+ \\d+ \\d+ #FF44CCFF");
    }

    @Test
    void playerHighlightShowsNameAndHealth() {
        String out = play(Game.with("Player Highlight"), "entity add player name Alex pos 0.5 64 6 health 10", "entity add zombie", "frame fills");
        has(out, "\\[outline] \\d+ \\d+ \\d+ \\d+ #FF66E0FF");
        has(out, "\\[text] \\d+ \\d+ #FF66E0FF \"Alex\"");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FF66DD88");
    }

    @Test
    void tracersDrawLinesToEntitiesInFrontOnly() {
        String out = play(Game.with("Tracers"), "entity add zombie pos 4 64 6", "frame fills");
        // The zombie at 4 64 6 is ahead of the player, who faces +Z, so its line is drawn.
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FFFF6644");
        // Behind the camera the end point does not project, so validLine drops the line.
        out = play(Game.with("Tracers"), "entity add zombie pos 4 64 -6", "frame fills");
        hasNo(out, ".* #FFFF6644$");
    }

    @Test
    void tracerColorsRecolourTracers() {
        // Mob -16711936 is 0xFF00FF00 as a signed int.
        String out = play(Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Tracers\":{\"enabled\":true},"
                + "\"Tracer Colors\":{\"enabled\":true,\"settings\":{\"Mob\":-16711936}}}}}}"), "entity add zombie pos 4 64 6", "frame fills");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FF00FF00");
        // The default mob tracer colour no longer appears on any line.
        hasNo(out, ".* #FFFF6644$");
    }

    @Test
    void storageEspOutlinesStorageBlocks() {
        String out = play(Game.with("Storage ESP"), "block 0 64 5 barrel", "block 2 64 5 stone", "frame fills");
        has(out, "\\[outline] \\d+ \\d+ \\d+ \\d+ #FFFFCC44");
        // split yields one more part than matches, so 2 means a single outline: the barrel, not
        // the stone.
        assertEquals(2, out.split("#FFFFCC44").length, out);
    }

    @Test
    void chestEspOutlinesChestsButNotBarrels() {
        String out = play(Game.with("Chest ESP"), "block 0 64 5 chest", "block 3 64 5 barrel", "frame fills");
        // Only the chest is outlined; the barrel, which Storage ESP does mark, adds no match here.
        assertEquals(2, out.split("#FFFFCC44").length, out);
    }

    @Test
    void itemEspMarksDroppedItemsWithTheirName() {
        String out = play(Game.with("Item ESP"), "entity add item pos 0.5 64 4", "frame fills");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FF66FF99");
        // The dropped item is labelled with its stack name in brackets, here Stone.
        has(out, "\\[text] \\d+ \\d+ #FF66FF99 \"\\[Stone]\"");
    }

    @Test
    void blockHighlightOutlinesTheTargetedBlock() {
        String out = play(Game.with("Block Highlight"), "block 0 64 3 stone", "aim block 0 64 3 north", "frame fills");
        has(out, "\\[outline] \\d+ \\d+ \\d+ \\d+ #FFB388FF");
    }

    @Test
    void entityIndicatorsShowDistanceAndPlayers() {
        String out = play(Game.with("Entity Indicators"), "entity add player pos 0.5 64 5.5", "frame");
        // The player at z 5.5 is 5 blocks from the viewer at z 0.5, so the label reads 5m.
        has(out, "\\[text] \\d+ \\d+ #FFFFFFFF \"5m\"");
        has(out, "\\[text] \\d+ \\d+ #FF44CCFF \"PLAYER\"");
    }

    @Test
    void mobEspOutlinesHostileMobsWithHealth() {
        String out = play(Game.with("Mob ESP"), "entity add zombie pos 0.5 64 5", "entity add cow pos 3 64 5", "frame fills");
        // Only the zombie is outlined; the cow adds no match.
        assertEquals(2, out.split("#FFFF5544").length, out);
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FFFF5555");
    }

    @Test
    void xrayBoxesOresAfterAScan() {
        // The tick runs the scan. The diamond ore then gets a translucent fill and one opaque
        // outline, and the stone gets neither.
        String out = play(Game.with("XRay"), "block 0 64 5 diamond_ore", "block 1 64 5 stone", "tick", "frame fills");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #3366FFFF");
        assertEquals(2, out.split("#FF66FFFF").length, out);
    }

    @Test
    void freecamMovesTheCameraWhileThePlayerStays() {
        try (Game game = Game.with("Entity ESP")) {
            // Freecam is switched on through the screen opened by key 229, not the saved config,
            // and the screen is closed before drawing.
            game.run("world", "entity add zombie pos 0.5 64 5.5", "key 229", "tick", "type Freecam", "click 392 170", "screen close");
            // Right after enabling, the camera still sits at the player, so the zombie's box is
            // where it would be without Freecam.
            has(game.run("frame fills"), "\\[outline] 455 241 504 401 #FFFF6644");
            String out = game.run("keydown 44", "tick 5", "keyup 44", "frame fills");
            // The camera rose 3 blocks, so the zombie sits lower on screen; the player did not move.
            has(out, "\\[outline] 455 462 504 647 #FFFF6644");
            // No [player] pos line means the held key moved only the camera, not the player.
            hasNo(out, "\\[player] pos");
            // D moves it to its right (west, facing south), so the zombie ahead shifts left on screen.
            has(game.run("keydown 7", "tick 3", "keyup 7", "frame fills"), "\\[outline] 307 462 370 647 #FFFF6644");
        }
    }

    @Test
    void freecamSavedOnStartsAtThePlayer() {
        try (Game game = Game.with("Freecam", "Entity ESP")) {
            // Saved on at start-up, Freecam begins at the player and gives the same outline as the
            // first box in the test above.
            has(game.run("world", "entity add zombie pos 0.5 64 5.5", "frame fills"), "\\[outline] 455 241 504 401 #FFFF6644");
        }
    }

    @Test
    void healthEspColoursBarsByHealth() {
        String out = play(Game.with("Health ESP"), "entity add zombie pos 0.5 64 5 maxhealth 20 health 10", "frame fills");
        // The dark fill is the bar's background; its x may be negative, hence the -? in the
        // pattern.
        has(out, "\\[fill] (-?\\d+) \\d+ \\d+ \\d+ #FF222222");
        // Half health, 10 of 20, picks this middle colour.
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FFFFCC55");
    }

    @Test
    void skeletonEspDrawsStickFigures() {
        String out = play(Game.with("Skeleton ESP"), "entity add zombie pos 0.5 64 5", "frame fills");
        // More than five parts means at least five lines in the skeleton colour.
        assertTrue(out.split("#FF88FFCC").length > 5, out);
    }

    @Test
    void blockEspBoxesBlocksMatchingTheFilter() {
        // The filter "log" matches oak_log but not coal_ore; the tick runs the scan.
        String out = play(with("Block ESP", "\"Filter\":\"log\""), "block 0 64 5 oak_log", "block 1 64 5 coal_ore", "tick", "frame fills");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #2266FFAA");
        // Two parts means exactly one outline, for the log.
        assertEquals(2, out.split("#FF66FFAA").length, out);
    }

    @Test
    void caveFinderMarksAirUnderSolidBlocks() {
        String out = play(Game.with("Cave Finder"), "block 0 61 10 stone", "tick", "frame fills");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FF55AAFF");
    }

    @Test
    void waypointsArePlacedOnTheToggleAndShowDistance() {
        // Add Waypoint true places one waypoint at the start point on the first tick. After the
        // move to z -5.5 the player is 6 blocks away, so the label reads WP 6m.
        String out = play(with("Waypoints", "\"Add Waypoint\":true"), "tick", "player pos 0.5 64 -5.5", "tick", "frame");
        // One waypoint: the toggle staying on does not place another at the new position.
        has(out, "\\[text] \\d+ \\d+ #FFFFCC44 \"WP 6m\"");
        // Two parts means one WP label in the whole output.
        assertEquals(2, out.split("\"WP ").length, out);
    }

    @Test
    void breadcrumbsLeaveATrail() {
        // The first tick records the start spot. The player then moves to z -4.5, which leaves
        // that spot 5 blocks ahead and in view.
        String out = play(Game.with("Breadcrumbs"), "tick", "player pos 0.5 64 -4.5", "frame fills");
        has(out, "\\[fill] \\d+ \\d+ \\d+ \\d+ #FFB388FF");
    }

    @Test
    void damageIndicatorsFloatTheDamageTaken() {
        // The ticks around the hurt let the module see the health before and after; 5 damage
        // prints as -5.
        String out = play(Game.with("Damage Indicators"), "entity add zombie pos 0.5 64 5", "tick", "entity 2 hurt 5", "tick", "frame");
        has(out, "\\[text] \\d+ \\d+ #FFFF5555 \"-5\"");
    }

    @Test
    void projectionRules() {
        // A 70 degree vertical field of view, 16:9 aspect, near plane 0.05 and far plane 100.
        Matrix4f m = new Matrix4f().setPerspective((float) Math.toRadians(70), 16 / 9f, 0.05f, 100f);
        Vec3 cam = new Vec3(0, 0, 0);
        // The camera looks down -Z: a point ahead lands in the middle, one behind does not project.
        EspRenderer.ScreenPos mid = EspRenderer.project(new Vec3(0, 0, -5), cam, m, 960, 540);
        // With the camera at the origin and no rotation, a point 5 ahead on -Z projects to the
        // centre of the 960 x 540 screen, 480 270.
        assertEquals(480, mid.x(), 1e-6);
        assertEquals(270, mid.y(), 1e-6);
        assertNull(EspRenderer.project(new Vec3(0, 0, 5), cam, m, 960, 540));
        // A line is not valid when one end failed to project or lies far off screen, as at x 5000.
        assertFalse(EspRenderer.validLine(mid, null, 960, 540));
        assertFalse(EspRenderer.validLine(mid, new EspRenderer.ScreenPos(5000, 0), 960, 540));
        // A box partly behind the camera has no bounds; one off to the side is not valid.
        assertNull(EspRenderer.projectBox(new AABB(-1, -1, -2, 1, 1, 2), cam, m, 960, 540));
        // This box is 50 blocks to the side but only 5 to 6 ahead, outside the view. Its bounds
        // come back, but valid() is false.
        assertFalse(EspRenderer.projectBox(new AABB(50, 0, -6, 51, 1, -5), cam, m, 960, 540).valid());
        assertTrue(EspRenderer.projectBox(new AABB(-1, -1, -6, 1, 1, -5), cam, m, 960, 540).valid());
    }
}
