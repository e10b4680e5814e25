// Stand-in: not Minecraft's code. The stand-in client's output, one line per effect the game shows.
package net.minecraft.client.main;

import java.io.PrintStream;

/** Collects what the stand-in game prints while a command runs; the loader hands it on. */
public final class Console {
    private static final StringBuilder OUT = new StringBuilder();
    private static PrintStream echo;

    private Console() {
    }

    /** Prints one line as {@code [kind] text}, e.g. {@code [attack] Zombie#2}. */
    public static void print(String kind, String text) {
        String line = "[" + kind + "] " + text;
        OUT.append(line).append('\n');
        if (echo != null) {
            echo.println(line);
        }
    }

    /** Also writes every line to this stream as it happens (the interactive start); null for none. */
    public static void echo(PrintStream stream) {
        echo = stream;
    }

    /** Everything printed since the last call. */
    public static String drain() {
        String text = OUT.toString();
        OUT.setLength(0);
        return text;
    }
}
