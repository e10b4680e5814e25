package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;

/** Server address, own ping, player count and server brand; "Singleplayer" for a local world. */
public final class ServerInformationModule extends HudModule {
    public ServerInformationModule() {
        super("Server Information", "Address, ping, players and brand", Category.WORLD, 12, 1470);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        ServerData server = mc.getCurrentServer();
        // A null current server is taken as a local world.
        drawLine(ctx, mc.font, px(), py(), "Server: " + (server == null ? "Singleplayer" : server.ip));
        ClientPacketListener conn = mc.getConnection();
        if (conn == null) return;
        // Ping is the latency the tab list reports for the local player.
        PlayerInfo self = mc.player == null ? null : conn.getPlayerInfo(mc.player.getUUID());
        // "?" appears when there is no local player or the tab list has no entry for its UUID; the
        // player count is the size of the connection's online-player collection.
        drawLine(ctx, mc.font, px(), py() + 12, "Ping: " + (self == null ? "?" : self.getLatency() + " ms")
                + "  Players: " + conn.getOnlinePlayers().size());
        String brand = conn.serverBrand();
        // A server that never sent a brand reads "unknown".
        drawLine(ctx, mc.font, px(), py() + 24, "Brand: " + (brand == null ? "unknown" : brand));
    }
}
