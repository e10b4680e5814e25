package com.prilelor.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.standin.Session;
import net.fabricmc.loader.standin.StandInLoader;

/**
 * The mod started in the stand-in game as the start command does (mixins applied, entrypoints called).
 * Each game has classes of its own, so tests reach it only through commands and the files it writes.
 */
public final class Game implements AutoCloseable {
    private final Session session;

    private Game(Session session) {
        this.session = session;
    }

    /** Starts a game with no config (the working directory's {@code config/} is wiped first). */
    public static Game start() {
        return start(false);
    }

    /** Starts a game; with {@code keepConfig} it reads the config the last game saved. */
    public static Game start(boolean keepConfig) {
        if (!keepConfig) {
            delete(Path.of("config"));
        }
        return new Game(StandInLoader.start());
    }

    /**
     * Starts a game whose saved config has these modules switched on (001 names such as "Tracers", 002 ids such
     * as "compass"), as a user who turned them on in an earlier session.
     */
    public static Game with(String... modules) {
        String[] entries = new String[modules.length];
        for (int i = 0; i < modules.length; i++) {
            entries[i] = '"' + modules[i] + "\":{\"enabled\":true}";
        }
        return withModules(entries);
    }

    /** Starts a game whose saved Default profile holds these module entries, e.g. {@link #on}'s. */
    public static Game withModules(String... entries) {
        return withConfig("{\"profiles\":{\"Default\":{\"modules\":{" + String.join(",", entries) + "}}}}");
    }

    /** One module's saved entry, switched on, with these settings (JSON members, may be empty). */
    public static String on(String module, String settings) {
        return "\"" + module + "\":{\"enabled\":true,\"settings\":{" + settings + "}}";
    }

    /** Starts a game that reads this saved config ({@code config/nebula/nebula.json}). */
    public static Game withConfig(String json) {
        delete(Path.of("config"));
        try {
            Files.createDirectories(Path.of("config/nebula"));
            Files.writeString(Path.of("config/nebula/nebula.json"), json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return start(true);
    }

    /** What the game and the mod printed while starting. */
    public String started() {
        return session.started();
    }

    /** Runs the commands, one a line, and returns what they printed. */
    public String run(String... lines) {
        return session.run(String.join("\n", lines));
    }

    /** Quits the game unless a test already did. */
    @Override
    public void close() {
        session.close();
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
