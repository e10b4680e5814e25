/*
 * Runs COMBAT modules in scripted Game sessions and checks the printed text. run() starts a game
 * with a comma-separated module list and returns everything its commands printed. start() uses a
 * saved config that turns Notifications and one module on, with given settings, for tests that
 * need several runs. has, lacks, count and outlined make the assertions on that text. Each test
 * closes its game through try-with-resources, so no state carries between tests.
 */
package com.prilelor.client.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.prilelor.client.Game;

/** 001's COMBAT modules, each enabled from the saved config (Kill Aura and its targeting rules: CombatTargetTest). */
class CombatModulesTest {
    /** Starts a game with these modules (comma-separated) on and returns what the commands printed. */
    static String run(String modules, String... lines) {
        // The game closes as the method returns, so only the captured text outlives it; tests
        // needing several runs use Game directly.
        try (Game game = Game.with(modules.split(","))) {
            return game.run(lines);
        }
    }

    /** A saved config with Notifications on and the module on with these settings. */
    private static Game start(String module, String settings) {
        // The settings argument is a raw JSON fragment, such as "Only When Low":true, passed with
        // the module name to Game.on.
        return Game.withModules("\"Notifications\":{\"enabled\":true}", Game.on(module, settings));
    }

    static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), part + " in\n" + out);
        }
    }

    static void lacks(String out, String... parts) {
        for (String part : parts) {
            assertFalse(out.contains(part), part + " in\n" + out);
        }
    }

    private static int count(String out, String part) {
        // Quoting makes brackets literal, and the -1 limit keeps trailing empty pieces, so a match
        // at the very end still counts: "a[x]" split on [x] gives two pieces, one occurrence,
        // where the default split would give zero.
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** An outline of this colour was drawn. */
    private static void outlined(String out, String argb) {
        // The colour has to end its line, after four signed integer coordinates, so a colour that
        // merely begins a longer value does not match.
        assertTrue(out.matches("(?s).*\\[outline] -?\\d+ -?\\d+ -?\\d+ -?\\d+ #" + argb + "\n.*"), argb + " in\n" + out);
    }

    @Test
    void aimAssistTurnsTowardTheTargetBySpeed() {
        // has() matches a substring, so only that the printed rotation starts with -4.0 is
        // checked.
        has(run("Aim Assist", "world", "entity add zombie pos 1.5 64 2.5", "tick"), "[player] rot -4.0");
    }

    @Test
    void autoClickerClicksTheAttackButton() {
        // Two ticks give the clicker the chance to attack the aimed zombie, entity 2.
        has(run("Auto Clicker", "world", "entity add zombie", "aim entity 2", "tick 2"), "[attack] Zombie#2");
    }

    @Test
    void targetHudShowsTheTarget() {
        String out = run("Target HUD", "world", "frame", "entity add zombie health 7", "frame");
        // The first frame has no entity, so it reads Target: none; the next shows the health-7
        // zombie's name, HP out of 20 and distance.
        has(out, "\"Target: none\"", "\"Zombie\"", "\"HP 7/20  |  2.0m\"");
    }

    @Test
    void reachDisplayComparesTargetDistance() {
        // The zombie is 2.00 m away, inside the 4.0 m reach, hence [IN].
        has(run("Reach Display", "world", "entity add zombie", "frame"), "\"Reach: 4.0m  Target: 2.00m [IN]\"");
    }

    @Test
    void combatNotificationsAnnounceTargetAndLoss() {
        // Notifications is on too because the target and loss messages are shown as notifications
        // after entity 2 is removed.
        has(run("Combat Notifications,Notifications", "world", "entity add zombie", "tick", "entity remove 2", "tick", "frame"),
                "\"Target: Zombie\"", "\"Target lost\"");
    }

    @Test
    void triggerBotAttacksTheEntityUnderTheCrosshair() {
        // Only the cow, entity 3, is aimed at; six ticks allow an attack, and the zombie must not
        // be attacked.
        String out = run("Trigger Bot", "world", "entity add zombie", "entity add cow pos 1.5 64 1.5", "aim entity 3", "tick 6");
        has(out, "[attack] Cow#3");
        assertFalse(out.contains("[attack] Zombie"), out);
    }

    @Test
    void autoTotemClicksATotemIntoTheOffhand() {
        // The swap from slot 5 prints slot 41, button 40 in SWAP mode, after which slot 40 holds
        // one totem.
        has(run("Auto Totem", "world", "give 5 totem_of_undying", "tick"),
                "[click] slot 41 button 40 SWAP", "[slot] 40 totem_of_undying x1");
    }

    @Test
    void autoTotemOnlyWhenLow() {
        try (Game game = start("Auto Totem", "\"Only When Low\":true")) {
            // At full health Only When Low gives no click; health 8 allows the swap.
            assertFalse(game.run("world", "give 5 totem_of_undying", "tick").contains("[click]"));
            has(game.run("player health 8", "tick"), "[click] slot 41 button 40 SWAP");
        }
    }

    @Test
    void autoArmorClicksArmourIntoAnEmptySlot() {
        // The helmet given to slot 12 is moved by a PICKUP click on slot 5 and ends in slot 39,
        // leaving 12 empty.
        has(run("Auto Armor", "world", "give 12 diamond_helmet", "tick"), "[click] slot 5 button 0 PICKUP",
                "[slot] 39 diamond_helmet x1", "[slot] 12 empty");
    }

    @Test
    void autoArmorReplacesOnlyWornOutPieces() {
        try (Game game = Game.with("Auto Armor")) {
            game.run("world", "give chest iron_chestplate damage 200", "give 13 diamond_chestplate",
                    "give legs iron_leggings damage 10", "give 14 diamond_leggings");
            String out = game.run("tick");
            // The damage-200 chestplate is swapped with the diamond one from slot 13, while the
            // damage-10 leggings stay, so slot 37 is never printed.
            has(out, "[slot] 38 diamond_chestplate x1", "[slot] 13 iron_chestplate x1 damage 200");
            assertFalse(out.contains("[slot] 37"), out);
            // A spare as worn out as the worn piece is never taken; a less worn one is, once.
            lacks(game.run("give feet iron_boots damage 150", "give 15 iron_boots damage 160", "tick 2"), "[click]");
            out = game.run("give 16 iron_boots damage 140", "tick 3");
            // Swapping in the damage-140 boots prints exactly three clicks over the three ticks,
            // leaving them in slot 36.
            assertEquals(3, count(out, "[click]"), out);
            has(out, "[slot] 36 iron_boots x1 damage 140");
        }
    }

    @Test
    void autoWeaponSelectsTheSwordWhileAimingAtAnEntity() {
        String out = run("Auto Weapon", "world", "entity add zombie", "give 3 diamond_sword", "give 4 iron_axe", "tick",
                "aim entity 2", "tick");
        // One selection is printed: the first tick, before aiming, selects nothing, and the sword
        // in slot 3 wins over the axe in slot 4.
        assertEquals(1, count(out, "[select]"), out);
        has(out, "[select] 3");
    }

    @Test
    void criticalsTestingShowsTheAttackCharge() {
        // Five ticks charge the attack to 100%; the attack drops it to 0%, shown in the next
        // frame.
        has(run("Criticals Testing", "world", "tick 5", "frame", "entity add zombie", "attack 2", "frame"),
                "\"Attack strength: 100% [READY]\"", "\"Attack strength: 0% [RECHARGING]\"");
    }

    @Test
    void hitboxDisplayOutlinesMobsAndPlayers() {
        String out = run("Hitbox Display", "world", "entity add zombie", "entity add player pos 2.5 64 4", "frame fills");
        outlined(out, "FFFF6644");
        outlined(out, "FF44CCFF");
    }

    @Test
    void antiKnockbackTestingShowsVelocity() {
        // Worked: horizontal speed is √(0.3² + 0.3²) ≈ 0.42.
        has(run("AntiKnockback Testing", "world", "player vel 0.3 0 0.3", "frame"),
                "\"Velocity: 0.30, 0.00, 0.30\"", "\"Horizontal: 0.42 (knockback likely)\"");
    }

    @Test
    void crystalHelperOutlinesEndCrystals() {
        outlined(run("Crystal Helper", "world", "entity add end_crystal pos 0.5 64 4", "frame fills"), "FFFF66DD");
    }

    @Test
    void surroundHelperOutlinesTheBlocksAround() {
        outlined(run("Surround Helper", "world", "frame fills"), "FF66DDAA");
    }

    @Test
    void holeEspOutlinesOneBlockHoles() {
        String out = run("Hole ESP", "world", "fill -1 63 2 1 64 4 stone", "frame fills", "break 0 64 3", "frame fills");
        // Stone fills a 3×2×3 box; breaking 0 64 3 opens a one-block hole walled on four sides and
        // below, so the hole colour appears once over both frames.
        assertEquals(1, count(out, "#FFFF44AA"), out);
    }

    @Test
    void totemCounterCountsInventoryAndOffhand() {
        // The empty first frame reads Totems: 0; one totem in slot 5 plus one in the offhand make
        // 2.
        has(run("Totem Counter", "world", "frame", "give 5 totem_of_undying", "give offhand totem_of_undying", "frame"),
                "[text] 12 680 #FF9B5CFF \"Totems: 0\"", "\"Totems: 2\"");
    }

    @Test
    void armorBreakAlertWarnsOncePerCrossingAndOnBreak() {
        try (Game game = start("Armor Break Alert", "\"Warn Below %\":20")) {
            // Damage 150 leaves the helmet at 9%, under the 20% threshold; three ticks below it
            // warn once, and setting the head slot to air counts as breaking.
            String out = game.run("world", "give head iron_helmet damage 150", "tick 3", "give head air", "tick", "frame");
            assertEquals(1, count(out, "\"Armour low: HEAD 9%\""), out);
            has(out, "\"Armour broke: HEAD\"");
        }
    }

    @Test
    void healthIndicatorShowsHealthAndAbsorption() {
        has(run("Health Indicator", "world", "player health 13 absorb 4", "frame"), "\"HEALTH 13/20\"", "\"+4\"");
    }
}
