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

    /** A game with Kill Aura on: its settings and top-level config fields as JSON members (may be empty). */
    private static Game aura(String settings, String top) {
        return Game.withConfig("{" + top + "\"profiles\":{\"Default\":{\"modules\":{\"Kill Aura\":{\"enabled\":true,"
                + "\"settings\":{" + settings + "}}}}}}");
    }

    @Test
    void killAuraHitsTheNearestLivingTarget() {
        try (Game game = aura("", "")) {
            String out = game.run("world", "entity add skeleton pos 0 64 3", "entity add zombie pos 0 64 2", "tick 10");
            assertTrue(out.contains("[attack] Zombie#3") && !out.contains("[attack] S"), out);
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
    void serversNeedWorkOnServers() {
        try (Game game = aura("", "\"allowMultiplayerAutomation\":false,")) {
            assertFalse(game.run("server example.org", "entity add zombie pos 0 64 2", "tick 10").contains("[attack]"));
            assertTrue(game.run("world", "entity add zombie pos 0 64 2", "tick 10").contains("[attack]"));
        }
    }
}
