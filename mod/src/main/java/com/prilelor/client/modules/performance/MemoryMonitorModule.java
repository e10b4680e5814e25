package com.prilelor.client.modules.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;
import com.prilelor.client.performance.PerformanceTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Draws a HUD label showing used and maximum heap in MB from the performance tracker. Beneath it
 * is a 120-pixel bar filled in proportion to use.
 */
public final class MemoryMonitorModule extends HudModule {
    public MemoryMonitorModule() { super("Memory Monitor", "Used / maximum heap memory", Category.PERFORMANCE, 12, 1520); }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        PerformanceTracker t = NebulaClient.performance();
        if (t == null) return;
        int width = 120;
        // 512 of 2048 MB gives 120 * 512 / 2048 = 30 pixels. The result is kept between 0 and 120,
        // and the divisor is kept at least 1.
        int used = Math.max(0, Math.min(width, (int) (width * t.memoryUsedMb() / Math.max(1L, t.memoryMaxMb()))));
        // The dark track is drawn first and the green fill over it. Both are 5 pixels tall,
        // starting 10 pixels below the top of the text.
        ctx.fill(px(), py() + 10, px() + width, py() + 15, 0xFF333344);
        ctx.fill(px(), py() + 10, px() + used, py() + 15, 0xFF66DD88);
        ctx.text(mc.font, "Memory " + t.memoryUsedMb() + "/" + t.memoryMaxMb() + " MB", px(), py(), 0xFFFFFFFF);
    }
}
