/*
 * Checks config persistence by writing nebula.json, starting a game that reads it, quitting so the
 * game saves, then matching the rewritten file with regexes; one test instead drives a Module's
 * enable hooks directly, with no game.
 */
package com.prilelor.client.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.prilelor.client.Game;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/**
 * Config persistence: module settings through ModuleManager.save/load and ConfigManager, the enable hooks and
 * a broken file (the GUI's profile, Save / Load and Import / Export rows, with keys and theme: UtilityModulesTest).
 */
class ConfigTest {
    private static final Path CONFIG = Path.of("config/nebula/nebula.json");

    @Test
    void settingsSurviveSaveAndLoadAndABadValueIsIgnored() throws Exception {
        // CPS gets a string, the wrong kind of value, so the saved file must hold 10 for it while
        // Reach and Players keep the values given here.
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Kill Aura\":{\"settings\":"
                + "{\"Reach\":5.0,\"CPS\":\"fast\",\"Players\":false}}}}}}")) {
            // Quitting is what writes the config, so the file is read only after the game has
            // closed.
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
                // Adding 100 when the hook sees the module still disabled makes {1, 1} also prove
                // the flag is set before onEnable runs.
                calls[0] += isEnabled() ? 1 : 100;
            }

            @Override
            protected void onDisable(Minecraft mc) {
                calls[1]++;
            }
        };
        module.setEnabled(true, null);
        // Repeating the same state must not rerun either hook; a null Minecraft works because
        // these hooks never use it.
        module.setEnabled(true, null);
        module.setEnabled(false, null);
        module.setEnabled(false, null);
        assertArrayEquals(new int[] {1, 1}, calls);
    }

    @Test
    void aBrokenFileOrAMissingProfileStartsFromDefault() throws Exception {
        // An unparsable file, then an active profile that names no saved profile.
        for (String json : new String[] {"{oops", "{\"activeProfile\":\"Gone\",\"profiles\":{\"PvP\":{}}}"}) {
            try (Game game = Game.withConfig(json)) {
                game.run("quit");
            }
            assertTrue(Files.readString(CONFIG).matches("(?s).*\"activeProfile\": \"Default\".*"
                    + "\"Default\": \\{\\s*\"modules\": \\{\\s*\"FPS\".*"), json);
        }
    }
}
