/*
 * Runs each player-gear module through CombatModulesTest.run with its commands. It checks HUD
 * lines by screen position, colour and item, or counts a notification.
 */
package com.prilelor.client.modules;

import static com.prilelor.client.modules.CombatModulesTest.has;
import static com.prilelor.client.modules.CombatModulesTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** 001's player-gear modules (Inventory Display, Armor Status, Durability Warnings, Item Info, Auto Tool). */
class PlayerModulesTest {
    @Test
    void inventoryDisplayDrawsTheHotbar() {
        // Damage 780 leaves 781 of the sword's 1561 uses, about half. The durability bar therefore
        // spans 57 to 65, half of the slot's 16 px from 57 to 73.
        has(run("Inventory Display", "world", "give 2 diamond_sword damage 780", "select 2", "frame fills"),
                "[outline] 55 499 75 519 #FF9B5CFF", "[item] 57 501 73 517 #FFFFFFFF diamond_sword",
                "[fill] 57 517 65 519 #FF66DD88");
    }

    @Test
    void armorStatusShowsWornPieces() {
        // A diamond helmet has 363 uses; damage 90 leaves 273, which is 75 %.
        has(run("Armor Status", "world", "give head diamond_helmet damage 90", "frame fills"),
                "[item] 12 540 28 556 #FFFFFFFF diamond_helmet", "[text] 32 542 #FFFFFFFF \"75%\"");
    }

    @Test
    void durabilityWarningsNotifyOncePerCrossing() {
        String out = run("Durability Warnings,Notifications", "world", "give 0 diamond_sword damage 1500", "tick 3", "frame");
        // split gives one more piece than there are matches, so 2 means the warning showed exactly
        // once over three ticks.
        assertEquals(2, out.split("\"Low durability: Diamond Sword\"", -1).length, out);
    }

    @Test
    void itemInfoShowsTheHeldItem() {
        // 1561 - 61 = 1500 uses left.
        has(run("Item Info", "world", "give 0 diamond_sword damage 61", "frame"),
                "\"Diamond Sword\"", "\"Count: 1\"", "\"Durability: 1500 / 1561\"");
    }

    @Test
    void autoToolSelectsTheMostDurableCorrectTool() {
        // Slot 5, the diamond pickaxe, wins over the iron pickaxe in slot 4, and the sword in slot
        // 6 is not a correct tool for stone.
        has(run("Auto Tool", "world", "block 0 64 3 stone", "give 4 iron_pickaxe", "give 5 diamond_pickaxe",
                "give 6 diamond_sword", "aim block 0 64 3", "tick"), "[select] 5");
    }
}
