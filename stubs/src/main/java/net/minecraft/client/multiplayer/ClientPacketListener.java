// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.main.Console;
import net.minecraft.network.Connection;

/** The play-state connection handler: the tab list and outgoing chat and commands. */
public class ClientPacketListener {
    private final Connection connection;
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    private String serverBrand;

    public ClientPacketListener(Connection connection, String serverBrand) {
        this.connection = connection;
        this.serverBrand = serverBrand;
    }

    public Connection getConnection() {
        return connection;
    }

    public String serverBrand() {
        return serverBrand;
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return players.values();
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return players.get(id);
    }

    public void addPlayer(PlayerInfo info) {
        players.put(info.getProfile().id(), info);
    }

    public void removePlayer(UUID id) {
        players.remove(id);
    }

    /** Sends a chat message: printed as {@code [chat] text}. */
    public void sendChat(String message) {
        Console.print("chat", message);
    }

    /** Sends a command (without the slash): printed as {@code [command] text}. */
    public void sendCommand(String command) {
        Console.print("command", command);
    }
}
