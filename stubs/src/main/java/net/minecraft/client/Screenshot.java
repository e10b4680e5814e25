// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import net.minecraft.client.main.Console;

/** Takes a screenshot of the last frame; the stand-in prints it. */
public final class Screenshot {
    private Screenshot() {
    }

    public static void grab(Minecraft minecraft, boolean silent) {
        Console.print("screenshot", "taken" + (silent ? " (silent)" : ""));
    }
}
