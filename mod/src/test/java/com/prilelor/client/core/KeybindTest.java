/*
 * Drives a scripted Game to check module keys: a press toggles its module on the following tick,
 * and that toggle writes config/nebula/nebula.json. A saved keybind replaces the default key.
 * Presses made while the GUI is open wait until it closes.
 */
package com.prilelor.client.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/** 001's module keys: a press toggles the module on the next tick and saves; the mapping follows the saved key. */
class KeybindTest {
    /**
     * (?s) lets .* cross the newline and indentation that the pretty-printed JSON puts between the
     * Fullbright key and its enabled flag.
     */
    private static final String FULLBRIGHT_ON = "(?s).*\"Fullbright\": \\{\\s*\"enabled\": true.*";

    @Test
    void aModuleKeyTogglesItOnTheNextTick() throws Exception {
        try (Game game = Game.start()) {
            game.run("world", "key 10", "tick");
            assertTrue(Files.readString(Path.of("config/nebula/nebula.json")).matches(FULLBRIGHT_ON));
        }
    }

    @Test
    void savedKeysReplaceTheDefaultsAfterARestart() throws Exception {
        try (Game game = Game.withConfig("{\"profiles\":{\"Default\":{\"modules\":{\"Fullbright\":{\"keybind\":5},"
                + "\"Zoom\":{\"keybind\":-1}}}}}")) {
            // With Fullbright saved on 5 and Zoom on -1, neither key 10 nor key 29 leads to a
            // config write.
            assertFalse(game.run("world", "key 10", "key 29", "tick").contains("[config]"));
            game.run("key 5", "tick");
            assertTrue(Files.readString(Path.of("config/nebula/nebula.json")).matches(FULLBRIGHT_ON));
        }
    }

    @Test
    void pressesWaitWhileAScreenIsOpen() {
        try (Game game = Game.start()) {
            // Key 229 opens the GUI first, so the key 10 press is held and that tick writes
            // nothing.
            assertFalse(game.run("world", "key 229", "key 10", "tick").contains("[config]"));
            assertTrue(game.run("screen close", "tick").contains("[config] written"));
        }
    }
}
