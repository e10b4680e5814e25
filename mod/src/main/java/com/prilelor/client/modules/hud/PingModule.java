/*
 * Shows the latency the connection reports for the local player's own tab-list entry. When the
 * connection or the player is missing, the line reads "singleplayer" instead.
 */
package com.prilelor.client.modules.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

/** Shows the player's current tab-list latency. */
public final class PingModule extends HudModule {
    public PingModule() {
        super("Ping", "Server latency in milliseconds", 12, 30);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) {
            return;
        }
        String value;
        if (mc.getConnection() == null || mc.player == null) {
            value = "Ping: singleplayer";
        } else {
            PlayerInfo info = mc.getConnection().getPlayerInfo(mc.player.getUUID());
            // A missing entry prints "?" instead of a number. Negative latencies are clamped, so
            // -5 shows as 0 ms.
            int ping = info == null ? -1 : Math.max(0, info.getLatency());
            value = "Ping: " + (info == null ? "?" : ping) + " ms";
        }
        drawLine(ctx, mc.font, px(), py(), value);
    }
}
