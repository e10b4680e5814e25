/*
 * Tracks the last server address and how long a disconnected screen has been showing, and draws
 * both as one HUD line. onTick updates lastServer and disconnectedAt. onRender only reads them, so
 * the readout reflects the most recent tick.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.multiplayer.ServerData;

public final class AutoReconnectModule extends HudModule {
    private final IntSetting delaySeconds;
    private String lastServer = "none";
    /**
     * 0 means no disconnected screen is showing. Otherwise it holds the time in milliseconds when
     * that screen was first seen.
     */
    private long disconnectedAt;

    public AutoReconnectModule() {
        super("AutoReconnect", "Shows last server and disconnect timer", Category.MISC, 12, 1560);
        delaySeconds = addSetting(new IntSetting("Delay", "Suggested reconnect delay", 5, 1, 60));
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null) return;
        ServerData server = mc.getCurrentServer();
        // The old address is kept once getCurrentServer returns null, which is what the readout
        // names after a disconnect.
        if (server != null) lastServer = server.ip;
        if (mc.gui != null && mc.gui.screen() instanceof DisconnectedScreen) {
            // It is set only on the first tick of the screen, so the timer counts from then and
            // not from each tick.
            if (disconnectedAt == 0) disconnectedAt = System.currentTimeMillis();
        } else {
            // Leaving the screen resets the timer, so the next disconnect starts counting from
            // zero.
            disconnectedAt = 0;
        }
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        // Integer division drops the remainder. For example, 12500 ms since the disconnect shows
        // "12s ago".
        String status = disconnectedAt > 0
                ? "disconnected " + ((System.currentTimeMillis() - disconnectedAt) / 1000) + "s ago"
                : "connected / ready";
        drawLine(ctx, mc.font, px(), py(), "Reconnect: " + lastServer + " (" + status + ")");
    }
}
