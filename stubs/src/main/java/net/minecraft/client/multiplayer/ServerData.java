// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.multiplayer;

/** A server entry: address and last ping. */
public class ServerData {
    public String ip;
    public long ping;

    public ServerData(String ip) {
        this.ip = ip;
    }
}
