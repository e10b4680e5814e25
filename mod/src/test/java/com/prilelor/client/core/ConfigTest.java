package com.prilelor.client.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.prilelor.client.Game;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/**
 * Config and profile persistence: module settings through ModuleManager.save/load and ConfigManager, the
 * enable hooks, a broken file, and keys and theme after a profile switch or an Import from the GUI (the
 * plain Save, Load, Import, Export and profile rows: UtilityModulesTest).
 */
class ConfigTest {
    private static final Path CONFIG = Path.of("config/nebula/nebula.json");

    /**
     * Opens the GUI on its CONFIG column, scrolled two notches: with one profile Save/Load sit at y 363-385
     * and Import/Export at y 389-411 (a second profile moves them 22 down); profiles start at y 335.
     */
    private static Game configColumn(Game game) {
        game.run("world", "key 229", "tick", "click 779 113", "click 779 113", "click 779 113", "click 779 113",
                "click 779 113", "click 779 113", "click 779 113", "scroll 700 300 -1", "scroll 700 300 -1");
        return game;
    }

    @Test
    void settingsSurviveSaveAndLoadAndABadValueIsIgnored() throws Exception {
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Kill Aura\":{\"settings\":"
                + "{\"Reach\":5.0,\"CPS\":\"fast\",\"Players\":false}}}}}}")) {
            game.run("quit");
        }
        assertTrue(Files.readString(CONFIG).matches(
                "(?s).*\"Kill Aura\": \\{[^}]*\"Reach\": 5.0,\\s*\"CPS\": 10,\\s*\"Players\": false.*"));
    }

    @Test
    void enablingAndDisablingRunTheHooksOnce() {
        int[] calls = new int[2];
        Module module = new Module("Probe", "", Category.MISC) {
            @Override
            protected void onEnable(Minecraft mc) {
                calls[0] += isEnabled() ? 1 : 100;
            }

            @Override
            protected void onDisable(Minecraft mc) {
                calls[1]++;
            }
        };
        module.setEnabled(true, null);
        module.setEnabled(true, null);
        module.setEnabled(false, null);
        module.setEnabled(false, null);
        assertArrayEquals(new int[] {1, 1}, calls);
    }

    @Test
    void aBrokenFileOrAMissingProfileStartsFromDefault() throws Exception {
        for (String json : new String[] {"{oops", "{\"activeProfile\":\"Gone\",\"profiles\":{\"PvP\":{}}}"}) {
            try (Game game = Game.withConfig(json)) {
                game.run("quit");
            }
            assertTrue(Files.readString(CONFIG).matches("(?s).*\"activeProfile\": \"Default\".*"
                    + "\"Default\": \\{\\s*\"modules\": \\{\\s*\"FPS\".*"), json);
        }
    }

    @Test
    void switchingProfileMovesTheModuleKeys() throws Exception {
        try (Game game = configColumn(Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Fullbright\":"
                + "{\"keybind\":5}}},\"PvP\":{\"modules\":{\"Fullbright\":{\"keybind\":6}}}}}"))) {
            game.run("click 700 365", "screen close", "key 6", "tick");
            String saved = Files.readString(CONFIG);
            assertTrue(saved.substring(saved.indexOf("\"PvP\": {")).matches(
                    "(?s).*\"Fullbright\": \\{\\s*\"enabled\": true,\\s*\"keybind\": 6.*"), saved);
        }
    }

    @Test
    void importMovesKeysAndTheThemeAndLaterEditsKeepIt() throws Exception {
        try (Game game = configColumn(Game.withConfig("{}"))) {
            Files.writeString(CONFIG, "{\"theme\":{\"accent\":" + 0xFF42D6B4
                    + "},\"profiles\":{\"Default\":{\"modules\":{\"Fullbright\":{\"keybind\":7}}}}}");
            assertTrue(game.run("click 654 400", "frame").contains("#FF42D6B4 \"CONFIG\""));
            game.run("click 793 236", "screen close", "key 7", "tick");
            String saved = Files.readString(CONFIG);
            assertTrue(saved.matches("(?s).*\"Fullbright\": \\{\\s*\"enabled\": true,\\s*\"keybind\": 7.*"), saved);
            assertTrue(saved.contains("\"accent\": " + 0xFFFFCC44), saved);
        }
    }

    @Test
    void aBrokenImportFileChangesNothing() throws Exception {
        try (Game game = configColumn(Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"FPS\":{\"enabled\":true},"
                + "\"Import / Export\":{\"settings\":{\"File Path\":\"config/copy.json\"}}}}}}"))) {
            Files.writeString(Path.of("config/copy.json"), "{oops");
            assertTrue(game.run("click 654 400", "frame").contains("\"FPS: 60\""));
        }
    }
}
