/*
 * Draws one HUD line with the current server's address and its ping field. It shows OFFLINE and 0
 * ms when getCurrentServer returns null.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ServerData;

public final class ConnectionMonitorModule extends HudModule {
    public ConnectionMonitorModule() {
        super("ConnectionMonitor", "Network connection status", Category.MISC, 12, 1760);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        ServerData server = mc.getCurrentServer();
        String state = server == null ? "OFFLINE" : "ONLINE " + server.ip;
        // The ping is read from the server entry as stored; this code takes no new measurement.
        long ping = server == null ? 0 : server.ping;
        drawLine(ctx, mc.font, px(), py(), state + "  " + ping + "ms");
    }
}
