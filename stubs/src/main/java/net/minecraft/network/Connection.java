// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;
import net.minecraft.network.chat.Component;

/** The network connection to the server. */
public class Connection {
    private final String address;
    private boolean connected = true;

    public Connection(String address) {
        this.address = address;
    }

    /** Closes the connection: printed as {@code [disconnect] reason}; the client leaves the world. */
    public void disconnect(Component reason) {
        if (!connected) {
            return;
        }
        connected = false;
        Console.print("disconnect", reason.getString());
        Minecraft.getInstance().onDisconnected(reason);
    }

    @Override
    public String toString() {
        return "Connection[" + address + "]";
    }
}
