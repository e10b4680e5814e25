/*
 * Draws each online player's name followed by the latency from the tab-list data in milliseconds.
 * Rows are 11 pixels apart, starting at the module position.
 */
package com.prilelor.client.modules.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

/** Tab list with ping (local view). */
public final class OnlinePlayerTrackerModule extends MiscHudModule {
    public OnlinePlayerTrackerModule() {
        super("OnlinePlayerTracker", "Online players with ping", 12, 2800);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null || mc.getConnection() == null) {
            return;
        }
        int y = py();
        int shown = 0;
        for (PlayerInfo info : mc.getConnection().getOnlinePlayers()) {
            // The check runs before drawing and uses a post-increment, so rows are drawn while
            // shown is 0 to 8. That is nine players, the last at py()+88, which never passes the
            // py()+100 bound.
            if (shown++ > 8 || y > py() + 100) {
                break;
            }
            context.text(mc.font, info.getProfile().name() + "  " + info.getLatency() + "ms", px(), y, 0xFFFFFFFF);
            y += 11;
        }
    }
}
