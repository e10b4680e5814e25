/*
 * Draws the tracker's latest frame time as one HUD line. The line is red when the spike warning is
 * on and the frame took over 20 ms.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;
import com.prilelor.client.performance.PerformanceTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class FrameTimeMonitorModule extends HudModule {
    private final BooleanSetting spikeWarning = addSetting(new BooleanSetting("Spike Warning", "Colour slow frames red", true));

    public FrameTimeMonitorModule() { super("Frame Time Monitor", "Frame time and spike detection", Category.PERFORMANCE, 12, 1550); }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        PerformanceTracker t = NebulaClient.performance();
        if (t == null) return;
        float ms = t.frameTimeMs();
        // 20 ms is 50 FPS, so 25.3 ms draws red and 16.7 ms draws white.
        int color = spikeWarning.get() && ms > 20f ? 0xFFFF5555 : 0xFFFFFFFF;
        // Two decimals are shown, so 16.666 becomes "16.67 ms". String.format uses the default
        // locale, so the decimal mark may be a comma.
        ctx.text(mc.font, "Frame: " + String.format("%.2f ms", ms), px(), py(), color);
    }
}
