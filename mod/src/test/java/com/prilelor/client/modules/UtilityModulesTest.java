/*
 * Drives scripted game sessions through Game, which takes command strings and returns the logged
 * output, and checks that output with the has and lacks helpers or by reading the saved config at
 * CONFIG. Most GUI tests first replay CONFIG_COLUMN, so every click coordinate after it depends on
 * that page and scroll position. Each Game is opened in try-with-resources so it is closed before
 * the next test starts. Several tests write, edit or delete the same config file on disk between
 * steps, which is how saving and loading are checked from outside the game.
 */
package com.prilelor.client.modules;

import static com.prilelor.client.Game.on;
import static com.prilelor.client.modules.CombatModulesTest.has;
import static com.prilelor.client.modules.CombatModulesTest.lacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prilelor.client.Game;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.StringSetting;
import com.prilelor.client.modules.utility.ModuleSearchModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/** The 001 utility modules (#155-170 in NebulaModules) from the start, and the rules they rest on. */
class UtilityModulesTest {
    /**
     * Resolved against the working directory; tests read it after GUI actions to see what was
     * saved, and edit or delete it to see what Load, Import and quitting do.
     */
    private static final Path CONFIG = Path.of("config/nebula/nebula.json");
    /** Opens the click GUI, pages to the CONFIG column and scrolls it one notch: profiles from y 373, buttons below. */
    private static final String[] CONFIG_COLUMN = {"world", "key 229", "tick", "click 776 107", "click 776 107",
        "click 776 107", "click 776 107", "click 776 107", "click 776 107", "click 776 107", "scroll 700 300 -1"};




    /**
     * The query comes from the saved settings, so the filter is already active when the click GUI
     * opens.
     */
    @Test
    void moduleSearchFiltersTheClickGuiList() {
        try (Game game = Game.withModules(on("Module Search", "\"Query\":\"aura\""))) {
            // The first three commands open the click GUI, as CONFIG_COLUMN does, and the frame
            // draws the first page with the filter applied.
            String out = game.run("world", "key 229", "tick", "frame");
            has(out, "\"Kill Aura\"");
            lacks(out, "\"Aim Assist\"", "\"Entity ESP\"");
            // Its own row stays listed on the UTILITY page, so it can still be edited and turned off.
            out = game.run("click 776 107", "click 776 107", "click 776 107", "click 776 107", "click 776 107",
                    "click 776 107", "frame");
            // "Module Search" does not contain "aura" yet is still drawn, while "Save / Load", on
            // the same page, is filtered out.
            has(out, "\"Module Search\"");
            lacks(out, "\"Save / Load\"");
        }
    }

    /**
     * Runs without a game: the module is built and its settings set by hand.
     */
    @Test
    void searchMatchesEverythingWhenEmptyAndCaseOnlyWhenAsked() {
        ModuleSearchModule search = new ModuleSearchModule();
        // The default query is empty, so any name matches.
        assertTrue(search.matches("Kill Aura"));
        ((StringSetting) search.setting("Query")).set("aura");
        // Matching ignores case by default, so "aura" is found in "Kill Aura".
        assertTrue(search.matches("Kill Aura"));
        ((BooleanSetting) search.setting("Case Sensitive")).set(true);
        // With case sensitivity on, "aura" no longer matches the capitalised "Aura".
        assertFalse(search.matches("Kill Aura"));
    }

    /**
     * Two separate sessions: first the Notifications module is on but its toggle notices are off,
     * then the whole module is off.
     */
    @Test
    void toggleNoticesFollowModuleTogglesAndTheNotificationsModule() {
        try (Game game = Game.withModules(on("Notifications", "\"Module Toggles\":false"))) {
            // Key 10 toggles Fullbright, whose "Fullbright ON" notice appears in the next test.
            String out = game.run("world", "key 10", "tick", "frame");
            // The notice for Notifications itself being enabled still shows, while the Fullbright
            // toggle gives none because Module Toggles is false.
            has(out, "\"Notifications enabled\"");
            lacks(out, "Fullbright ON");
        }
        // With the module disabled, no notice is drawn at all.
        try (Game game = Game.withModules("\"Notifications\":{\"enabled\":false}")) {
            lacks(game.run("world", "key 10", "tick", "frame"), "Fullbright ON");
        }
    }

    @Test
    void noticesLastTheirDuration() {
        // A short Duration of 0.5, so that the 600 wait below outlasts it.
        try (Game game = Game.withModules(on("Notifications", "\"Duration\":0.5"))) {
            has(game.run("world", "key 10", "tick", "frame"), "\"Fullbright ON\"");
            // After the wait, the next frame no longer draws the notice.
            lacks(game.run("wait 600", "tick", "frame"), "Fullbright ON");
        }
    }

    @Test
    void configProfilesSwitchFromTheGui() throws Exception {
        // Two profiles differ in FPS, Coordinates and Fullbright's key: Default binds Fullbright
        // to 5, PvP to 6 and shows Coordinates instead of FPS.
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"FPS\":{\"enabled\":true},"
                + "\"Fullbright\":{\"keybind\":5}}},\"PvP\":{\"modules\":{\"FPS\":{\"enabled\":false},"
                + "\"Coordinates\":{\"enabled\":true},\"Fullbright\":{\"keybind\":6}}}}}")) {
            game.run(CONFIG_COLUMN);
            // Profiles are listed from y 373, so y 399 hits the second row, PvP.
            String out = game.run("click 700 399", "frame");
            // Switching applies PvP at once: Coordinates is drawn and the FPS line is gone.
            has(out, "\"PvP  [active]\"", "\"X: 0.5  Y: 64.0  Z: 0.5\"");
            lacks(out, "\"FPS: ");
            // The switch is written straight away, as the active profile name in the file.
            has(Files.readString(CONFIG), "\"activeProfile\": \"PvP\"");
            // The new profile's keys are live: its key 6 toggles Fullbright.
            game.run("screen close", "key 6", "tick");
            // Searching from the PvP entry on ties the match to that profile's block, not to
            // anything written before it.
            String saved = Files.readString(CONFIG);
            assertTrue(saved.substring(saved.indexOf("\"PvP\": {")).matches(
                    "(?s).*\"Fullbright\": \\{\\s*\"enabled\": true,\\s*\"keybind\": 6.*"), saved);
        }
    }

    @Test
    void configProfilesAreMadeByNameAndDeletedBackToDefault() throws Exception {
        // The name for a new profile comes from the Config Profiles setting.
        try (Game game = Game.withModules(on("FPS", ""), on("Config Profiles", "\"Profile Name\":\"PvP\""))) {
            game.run(CONFIG_COLUMN);
            // New, then the new profile made active, where FPS is turned off (HUD column).
            lacks(game.run("click 650 407", "click 700 399", "click 450 170", "frame"), "\"FPS: ");
            // Deleting the active profile falls back to Default, whose FPS line is drawn again.
            String out = game.run("click 760 429", "frame");
            has(out, "\"Default  [active]\"", "\"FPS: 60\"");
            lacks(out, "\"PvP");
            // The deleted profile is gone from the saved file too.
            lacks(Files.readString(CONFIG), "\"PvP\": {");
            // Default itself is never deleted.
            has(game.run("click 760 407", "frame"), "\"Default  [active]\"");
        }
    }

    @Test
    void loadReadsTheFileAgain() throws Exception {
        try (Game game = Game.withModules(on("FPS", "\"X\":300"))) {
            game.run(CONFIG_COLUMN);
            // The pattern allows an optional space because the saved file is pretty-printed with
            // "\"X\": 300".
            Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll("\"X\": ?300", "\"X\": 100"));
            // Load re-reads the edited file, so the FPS text now starts at x 100.
            has(game.run("click 760 433", "frame"), "[text] 100 12 #FF9B5CFF \"FPS: 60\"");
        }
    }

    @Test
    void keybindManagerStoresTheCapturedKeyAndListsTheGamesOwn() throws Exception {
        // Show Vanilla adds the game's own key bindings to the list checked at the end.
        try (Game game = Game.withModules("\"Keybind Manager\":{\"settings\":{\"Show Vanilla\":true}}")) {
            game.run(CONFIG_COLUMN);
            // Three notches more: the KEYBINDS list's FPS row captures the next key.
            game.run("scroll 700 300 -1", "scroll 700 300 -1", "scroll 700 300 -1", "click 700 397", "key 5");
            // The captured key 5 is saved at once as the module's Captured Key setting.
            has(Files.readString(CONFIG), "\"Captured Key\": 5");
            // Ten more scroll notches bring the game's own bindings into view.
            game.run(Collections.nCopies(10, "scroll 700 300 -1").toArray(String[]::new));
            String out = game.run("frame");
            has(out, "\"key.forward\"", "[text] 742 276 #FF9B5CFF \"W\"", "\"key.jump\"", "\"Space\"");
        }
    }

    @Test
    void importExportCopiesSettingsThroughTheFile() throws Exception {
        Path file = Path.of("config/nebula/copy.json");
        // The path setting is written as relative, so the file lands beside the main config.
        try (Game game = Game.withModules(on("Import / Export", "\"File Path\":\"" + file + "\""), on("FPS", ""))) {
            game.run(CONFIG_COLUMN);
            // Export writes the current settings to the chosen file, which must then name FPS.
            game.run("click 760 459");
            has(Files.readString(file), "\"FPS\"");
            // Import brings the modules, their keys and the theme; a later theme edit is saved over it.
            Files.writeString(file, "{\"theme\":{\"accent\":" + 0xFF42D6B4 + "},\"profiles\":{\"Default\":{\"modules\":"
                    + "{\"Coordinates\":{\"enabled\":true},\"Fullbright\":{\"keybind\":7}}}}}");
            // Import turns Coordinates on and redraws the CONFIG header in the imported accent.
            has(game.run("click 650 459", "frame"), "\"X: 0.5  Y: 64.0  Z: 0.5\"", "#FF42D6B4 \"CONFIG\"");
            // Closing the GUI lets key 7, the imported Fullbright binding, reach the game.
            game.run("click 793 270", "screen close", "key 7", "tick");
            String saved = Files.readString(CONFIG);
            assertTrue(saved.matches("(?s).*\"Fullbright\": \\{\\s*\"enabled\": true,\\s*\"keybind\": 7.*"), saved);
            // The accent saved last is the edited one, not the imported value.
            has(saved, "\"accent\": " + 0xFFFFCC44);
        }
    }

    @Test
    void aBrokenImportFileChangesNothing() throws Exception {
        // Import reads from a separate file at config/copy.json.
        try (Game game = Game.withModules(on("FPS", ""), on("Import / Export", "\"File Path\":\"config/copy.json\""))) {
            game.run(CONFIG_COLUMN);
            // Unparseable JSON replaces the import file before Import is clicked.
            Files.writeString(Path.of("config/copy.json"), "{oops");
            // FPS is still drawn, so the failed import left the modules as they were.
            has(game.run("click 650 459", "frame"), "\"FPS: 60\"");
        }
    }

    @Test
    void saveLoadSavesAndLoadsFromTheGui() throws Exception {
        try (Game game = Game.withModules(on("FPS Benchmark", "\"Seconds\":3"))) {
            game.run(CONFIG_COLUMN);
            // Deleting the file first proves that the Save click writes a new one.
            Files.deleteIfExists(CONFIG);
            // Save writes the file and logs its path.
            has(game.run("click 650 433"), "[config] written config/nebula/nebula.json");
            // The benchmark switches itself off after its 7 stages; Load turns it on again as saved, and the new
            // run's second stage (the booster) turns ambient occlusion off.
            game.run("tick 430");
            // After Load and 61 ticks the fresh run has reached the stage that switches ambient
            // occlusion off.
            has(game.run("click 760 433", "tick 61"), "[option] ambientOcclusion true -> false");
        }
    }

    @Test
    void withoutAutoSaveNeitherQuitNorAProfileSwitchSaves() throws Exception {
        // Only Default carries settings, with Auto Save false; PvP is empty.
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Save / Load\":{\"settings\":"
                + "{\"Auto Save\":false}}}},\"PvP\":{}}}")) {
            game.run(CONFIG_COLUMN);
            // Selects the PvP row, the second in the profile list.
            game.run("click 700 399");
            String saved = Files.readString(CONFIG);
            // The profile switch still writes the active profile name.
            has(saved, "\"activeProfile\": \"PvP\"");
            // No module settings are written, as the absence of Kill Aura shows.
            lacks(saved, "\"Kill Aura\"");
            Files.delete(CONFIG);
            game.run("quit");
            // Quitting with Auto Save off does not recreate the deleted file.
            assertFalse(Files.exists(CONFIG));
        }
    }

    @Test
    void autoEatEatsTheFirstHotbarFood() {
        try (Game game = Game.with("Auto Eat")) {
            // Bread in slot 3 and an apple in slot 5 with food at 5: the earlier hotbar slot wins.
            String out = game.run("world", "give 3 bread", "give 5 apple", "player food 5", "tick");
            // Selecting and using are logged on consecutive lines, so the select comes right
            // before the use.
            assertTrue(out.contains("[select] 3\n[use] MAIN_HAND"), out);
            // The bread stays in hand for its 32 ticks of eating, then the old slot comes back.
            lacks(out + game.run("tick 30"), "[select] 0");
            // The first tick and these 30 make 31, short of the 32 eating ticks; two more pass
            // them and slot 0 is selected back.
            has(game.run("tick 2"), "[select] 0");
        }
    }

    @Test
    void autoEatLeavesASlotTheUserSelectsWhileEating() {
        try (Game game = Game.with("Auto Eat")) {
            has(game.run("world", "give 3 bread", "player food 5", "tick"), "[select] 3");
            // The user picks slot 5 mid-eat, so even after 40 ticks the module does not return to
            // slot 0.
            lacks(game.run("player food 18", "select 5", "tick 40"), "[select] 0");
        }
    }

    @Test
    void autoEatWaitsBelowTheThresholdAndFallsBackToTheOffhand() {
        try (Game game = Game.with("Auto Eat")) {
            // With no food on the hotbar and food at 12, nothing is eaten.
            lacks(game.run("world", "give offhand bread", "player food 12", "tick"), "[use]");
            // At 11 the threshold is crossed and the offhand bread is used.
            has(game.run("player food 11", "tick"), "[use] OFF_HAND");
        }
    }

    @Test
    void autoFishReelsInAfterTheDelay() {
        // A Delay of 100, checked against waits of 0 and then 150.
        try (Game game = Game.withModules(on("Auto Fish", "\"Delay\":100"))) {
            // The bobber is in the water but the delay has not passed, so no reel-in.
            lacks(game.run("world", "give 0 fishing_rod", "entity add bobber pos 0.5 63 4", "tick"), "[use]");
            has(game.run("wait 150", "tick"), "[use] MAIN_HAND");
        }
    }

    @Test
    void inventoryCleanerThrowsMatchesThroughTheGameMode() {
        try (Game game = Game.with("Inventory Cleaner")) {
            // Dirt in slots 0 and 12, stone in slot 13.
            String out = game.run("world", "give 0 dirt", "give 12 dirt count 5", "give 13 stone", "tick");
            // The whole stack in slot 12 is thrown through a THROW click and the slot is emptied.
            has(out, "[click] slot 12 button 1 THROW", "[slot] 12 empty");
            // No click reaches the stone in slot 13 or slot 36.
            lacks(out, "[click] slot 13", "[click] slot 36");
        }
    }

    @Test
    void cleanerJunkWordsLeaveArmourAndOffhand() {
        try (Game game = Game.withModules(on("Inventory Cleaner", "\"Filter\":\"boots\",\"Only Junk\":true"))) {
            // Gravel in slot 20, iron boots worn on the feet and flint in the offhand.
            String out = game.run("world", "give 20 gravel", "give feet iron_boots", "give offhand flint", "tick");
            has(out, "[click] slot 20 button 1 THROW");
            // The trailing space stops "slot 8 " from matching longer slot numbers.
            lacks(out, "[click] slot 8 ", "[click] slot 45 ");
        }
    }

    @Test
    void potionHudListsEffectsWithTheirTime() {
        try (Game game = Game.with("Potion HUD")) {
            // A speed effect of 12 is drawn with its remaining time.
            has(game.run("world", "player effect speed 12 1", "frame"), "\"Speed  12s\"");
        }
    }

    @Test
    void previewsShowEmptyContainersAndPotionTimesCanBeHidden() {
        // Duration false hides effect times; Container Preview runs beside it.
        try (Game game = Game.withModules(on("Potion HUD", "\"Duration\":false"), on("Container Preview", ""))) {
            String out = game.run("world", "player effect speed 12 1", "give 0 chest contents air", "frame");
            // The effect name still shows, and a chest filled with air is listed as "(empty)".
            has(out, "\"Speed\"", "\"(empty)\"");
            lacks(out, "12s");
        }
    }

    @Test
    void itemCounterTotalsTheHeldItem() {
        try (Game game = Game.with("Item Counter")) {
            // Stone in slots 0 and 20 adds 10 and 5 to 15; the dirt in slot 21 is not counted.
            has(game.run("world", "give 0 stone count 10", "give 20 stone count 5", "give 21 dirt", "frame"), "\"Stone x15\"");
        }
    }

    @Test
    void containerPreviewListsTwoStacksOfAHeldContainer() {
        try (Game game = Game.with("Container Preview")) {
            // Three items are put in the held chest.
            String out = game.run("world", "give 0 chest contents diamond_sword,apple,bread", "frame");
            has(out, "\"Chest\"", "\"Diamond Sword x1\"", "\"Apple x1\"");
            // Only the first two stacks are listed, so the third, bread, is not drawn.
            lacks(out, "Bread");
        }
    }

    @Test
    void shulkerPreviewShowsAHeldShulkerInItsColour() {
        // The colour is set as a signed int and is drawn as #FF00FF00.
        try (Game game = Game.withModules(on("Shulker Preview", "\"Color\":-16711936"))) {
            String out = game.run("world", "give 0 shulker_box contents apple", "frame");
            has(out, "#FF00FF00 \"SHULKER: Shulker Box\"", "\"Apple x1\"");
            // A held chest gets no shulker label.
            lacks(game.run("give 0 chest contents apple", "frame"), "SHULKER");
        }
    }

    @Test
    void chestCounterCountsBlockEntitiesInTheRadius() {
        try (Game game = Game.with("Chest Counter")) {
            // The chest 3 blocks away and the barrel 5 away are counted; the chest 40 away is
            // outside the radius.
            has(game.run("world", "block 3 64 0 chest", "block 0 64 5 barrel", "block 40 64 0 chest", "frame"),
                    "\"Storage blocks: 2\"");
        }
    }

    @Test
    void autoRespawnRespawnsTheDeadPlayer() {
        try (Game game = Game.with("Auto Respawn")) {
            // Zero health opens the death screen; the module respawns the player and closes it,
            // with health back to full.
            String out = game.run("world", "player health 0", "tick", "player");
            has(out, "[screen] open DeathScreen", "[player] respawned", "[screen] close", "health 20.0/20.0");
        }
    }

    @Test
    void autoRespawnWaitsWhileCloseScreenIsOff() {
        try (Game game = Game.withModules(on("Auto Respawn", "\"Close Screen\":false"))) {
            // With Close Screen off, the player stays dead and the death screen stays open.
            lacks(game.run("world", "player health 0", "tick"), "respawned", "[screen] close");
        }
    }

    @Test
    void screenshotManagerTakesOneShotPerPress() {
        try (Game game = Game.with("Screenshot Manager", "Notifications")) {
            // The key is held down for three ticks but should fire only once.
            String out = game.run("world", "keydown 25", "tick 3", "frame");
            // The limit of -1 keeps trailing empty strings, so pieces minus one is the exact count
            // of "[screenshot] taken".
            assertEquals(1, out.split("\\[screenshot] taken", -1).length - 1, out);
            // The Notifications module reports where the shot was saved.
            has(out, "\"Screenshot saved to screenshots\"");
            // Typed into the open click GUI's search box, the key takes no screenshot.
            lacks(game.run("keyup 25", "key 229", "tick", "keydown 25", "tick"), "[screenshot]");
        }
    }
}
