// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.main.Console;
import net.minecraft.client.multiplayer.ClientLevel;

/** Draws the cloud layer over dimensions with a sky: {@code [draw] clouds FANCY}; nothing when clouds are off. */
public class CloudRenderer {
    public void render(ClientLevel level, CloudStatus status) {
        if (status != CloudStatus.OFF && level.dimensionType().hasSkyLight()) {
            Console.print("draw", "clouds " + status);
        }
    }
}
