/*
 * onTick checks each tick whether a connection exists and records the wall-clock time when it goes
 * from present to absent. onRender turns that timestamp into whole seconds elapsed. lastDisconnect
 * is the only state the two share.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Tracks time since last disconnect (approximate). */
public final class ReconnectTimerModule extends HudModule {
    private long lastDisconnect;
    /**
     * Starts false, so if the first tick is already offline no disconnect is recorded.
     */
    private boolean wasConnected;

    public ReconnectTimerModule() {
        super("ReconnectTimer", "Time since last disconnect", Category.MISC, 12, 1800);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null) {
            return;
        }
        boolean connected = mc.getConnection() != null;
        if (wasConnected && !connected) {
            lastDisconnect = System.currentTimeMillis();
        }
        wasConnected = connected;
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        // A zero timestamp means no disconnect has been seen yet, and it also prints 0s. For
        // example, 90,500 ms after a recorded disconnect this shows 90s.
        long sec = lastDisconnect == 0L ? 0L : (System.currentTimeMillis() - lastDisconnect) / 1000L;
        drawLine(context, mc.font, px(), py(), "Last disconnect: " + sec + "s ago");
    }
}
