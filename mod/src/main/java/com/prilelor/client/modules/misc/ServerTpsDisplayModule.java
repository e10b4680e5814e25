/*
 * onTick pairs the world's game-time counter with wall-clock milliseconds and stores the rate
 * between consecutive samples as tps. onRender prints that value to one decimal. Each sample
 * replaces the previous estimate with no averaging.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Estimates server TPS from game time progress against wall-clock time. */
public final class ServerTpsDisplayModule extends HudModule {
    private long lastTime;
    /**
     * -1 marks that no sample exists yet, so the first tick only records a baseline.
     */
    private long lastGameTime = -1L;
    /**
     * Shown as 20.0 until two samples exist.
     */
    private float tps = 20f;

    public ServerTpsDisplayModule() {
        super("ServerTPS Display", "Estimated server ticks per second", Category.MISC, 12, 1720);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.level == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long gameTime = mc.level.getGameTime();
        // Requiring now > lastTime keeps dt positive, which avoids dividing by zero when two ticks
        // fall in the same millisecond.
        if (lastGameTime >= 0L && now > lastTime) {
            long dt = now - lastTime;
            long dg = gameTime - lastGameTime;
            // This gives game ticks per second: dg 1 over dt 50 gives 20.0, and dg 1 over dt 100
            // gives 10.0.
            tps = dg * 1000.0F / dt;
        }
        lastTime = now;
        lastGameTime = gameTime;
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        drawLine(context, mc.font, px(), py(), String.format("Server TPS ~ %.1f", tps));
    }
}
