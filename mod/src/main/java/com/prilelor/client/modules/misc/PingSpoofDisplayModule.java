/*
 * Draws one line comparing the current server entry's stored ping with the Simulated setting. Both
 * numbers are only formatted into text here.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Display-only ping comparison (does not alter packets). */
public final class PingSpoofDisplayModule extends HudModule {
    private final IntSetting simulated = addSetting(new IntSetting("Simulated", "Displayed test ping", 50, 0, 9999));

    public PingSpoofDisplayModule() {
        super("PingSpoof Display", "Visual ping comparison (no packets changed)", Category.MISC, 12, 1680);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        var server = mc.getCurrentServer();
        // When there is no current server entry the real ping shows as 0ms.
        long real = server == null ? 0L : server.ping;
        drawLine(context, mc.font, px(), py(), "Ping real: " + real + "ms  sim: " + simulated.get() + "ms (visual only)");
    }
}
