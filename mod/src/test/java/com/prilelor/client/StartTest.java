package com.prilelor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The start: entrypoint, key mapping, HUD through HudMixin, config saved on quit. */
class StartTest {
    @Test
    void startsTheModAndSavesOnQuit() throws Exception {
        Path config = Path.of("config/nebula/nebula.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "{\"profiles\": {\"Default\": {\"modules\": {\"Watermark\": {\"enabled\": true}}}}}");
        try (Game game = Game.start(true)) {
            assertTrue(game.started().contains("[init] com.prilelor.client.NebulaClient"), game.started());
            String frame = game.run("world", "frame");
            // 001's Watermark, drawn by HudRenderer from HudMixin.
            assertTrue(frame.matches("(?s).*\\[text] 16 313 #\\p{XDigit}{8} \"Minecraft 26.3  \\|  Premium Edition\".*"), frame);
            // The key mapping is clicked by the press and read on the next client tick.
            String key = game.run("key 229", "tick 1");
            assertTrue(key.contains("[screen] open ClickGuiScreen"), key);
            Files.delete(config);
            String quit = game.run("quit");
            assertTrue(quit.contains("[config] written config/nebula/nebula.json"), quit);
            assertTrue(Files.readString(config).contains("\"Watermark\""));
        }
    }
}
