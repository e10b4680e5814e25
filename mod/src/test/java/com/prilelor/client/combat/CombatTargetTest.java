package com.prilelor.client.combat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/**
 * Target selection and the team check (CombatTargetSelector, TeamChecker) and AutomationGate, seen through
 * Kill Aura's attacks; the player stands at 0.5 64 0.5 facing +z.
 */
class CombatTargetTest {

    /** Zombie#2 ahead (3 m, 10 HP), Cow#3 (2 m, 8 HP) and Pig#4 (3 m, 2 HP) at the sides, Skeleton#5 behind (20 HP). */
    private static final String[] RING = {"world", "entity add zombie pos 0.5 64 3.5 health 10",
            "entity add cow pos 2.5 64 0.5 health 8", "entity add pig pos -2.5 64 0.5 health 2",
            "entity add skeleton pos 0.5 64 -2.5", "tick 6"};

    /** A game with Notifications and Kill Aura on: its settings and top-level config fields as JSON members (may be empty). */
    private static Game aura(String settings, String top) {
        return Game.withConfig("{" + top + "\"profiles\":{\"Default\":{\"modules\":{\"Notifications\":{\"enabled\":true},"
                + "\"Kill Aura\":{\"enabled\":true,\"settings\":{" + settings + "}}}}}}");
    }

    @Test
    void killAuraHitsTheNearestLivingTarget() {
        try (Game game = aura("", "")) {
            String out = game.run("world", "entity add skeleton pos 0 64 3", "entity add zombie pos 0 64 2", "tick 10");
            assertTrue(out.contains("[attack] Zombie#3") && !out.contains("[attack] S"), out);
            assertTrue(game.run("frame").contains("\"Target locked: Zombie\""));
        }
    }

    @Test
    void killAuraSkipsTheDeadAndTargetsOutOfReach() {
        try (Game game = aura("", "")) {
            String out = game.run("world", "entity add skeleton health 0", "entity add cow pos 0.5 64 4.5", "tick 6",
                    "entity add pig", "tick");
            assertTrue(out.contains("[attack] Pig#4") && out.indexOf("[attack]") == out.lastIndexOf("[attack]"), out);
        }
    }

    @Test
    void teammatesAndTheInvisibleAreSkipped() {
        try (Game game = aura("", "")) {
            // Same scoreboard team, a "TEAM" name prefix, an invisible zombie; then a same-coloured other team.
            String out = game.run("world", "team A color FF5555", "team B color FF5555", "player team A",
                    "entity add player pos 0 64 1.5 team A", "entity add player pos 0 64 2 name TEAMmate",
                    "entity add zombie pos 0 64 2.5 invisible on", "entity add zombie pos 0 64 3.4", "tick 10",
                    "wait 110", "entity 2 team B", "tick 10");
            assertTrue(out.contains("[attack] Zombie#5") && !out.contains("[attack] R") && !out.contains("[attack] Zombie#4"), out);
        }
        try (Game game = aura("", "\"teamCheck\":false,")) {
            String out = game.run("world", "team A", "player team A", "entity add player pos 0 64 2 team A", "tick 10");
            assertTrue(out.contains("[attack] RemotePlayer#2"), out);
        }
    }

    @Test
    void sortFovAndTypeSettingsChooseAmongTheRest() {
        try (Game game = aura("\"Sort Mode\":1,\"Require FOV\":true,\"Players\":false", "")) {
            // A weak player (no players), a weaker zombie behind (outside the FOV): the lowest health left wins.
            String out = game.run("world", "entity add player pos 0 64 1.5 health 1", "entity add zombie pos 0 64 -1.5 health 2",
                    "entity add skeleton pos 0 64 3 health 10", "entity add zombie pos 0 64 2", "tick 10");
            assertTrue(out.contains("[attack] Skeleton#4") && !out.contains("[attack] R") && !out.contains("[attack] Z"), out);
        }
    }

    @Test
    void killAuraSortsByHighestHealthOrCrosshair() {
        try (Game game = aura("\"Sort Mode\":2", "")) {
            assertTrue(game.run(RING).contains("[attack] Skeleton#5"));
        }
        try (Game game = aura("\"Sort Mode\":3", "")) {
            assertTrue(game.run(RING).contains("[attack] Zombie#2"));
        }
    }

    @Test
    void targetSelectorStandsInForEachModulesOwnSettings() {
        try (Game game = Game.withModules(Game.on("Kill Aura", ""), Game.on("Target Selector", "\"Mobs\":false"))) {
            String out = game.run("world", "entity add zombie pos 0.5 64 2", "entity add player pos 0.5 64 3.5", "tick 10");
            assertTrue(out.contains("[attack] RemotePlayer#3") && !out.contains("[attack] Z"), out);
        }
        // Lowest health first, among mobs within 30 degrees: the weakest, the cow at the side, is left out.
        try (Game game = Game.withModules(Game.on("Kill Aura", ""), Game.on("Target Selector", "\"Sort Mode\":1,\"Max Angle\":30"))) {
            String out = game.run("world", "entity add zombie pos 0.5 64 2 health 15", "entity add skeleton pos 0.5 64 3 health 5",
                    "entity add cow pos 2.5 64 0.5 health 1", "tick 10");
            assertTrue(out.contains("[attack] Skeleton#3") && !out.contains("[attack] Z") && !out.contains("[attack] C"), out);
        }
    }

    @Test
    void serversNeedWorkOnServers() {
        try (Game game = aura("", "\"allowMultiplayerAutomation\":false,")) {
            assertFalse(game.run("server example.org", "entity add zombie pos 0 64 2", "tick 10").contains("[attack]"));
            assertTrue(game.run("world", "entity add zombie pos 0 64 2", "tick 10").contains("[attack]"));
        }
    }
}
