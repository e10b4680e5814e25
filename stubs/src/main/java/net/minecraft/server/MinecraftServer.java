// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

/** The integrated (singleplayer) server. */
public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(long seed) {
        this.overworld = new ServerLevel(net.minecraft.world.level.Level.OVERWORLD, seed);
    }

    public ServerLevel overworld() {
        return overworld;
    }
}
