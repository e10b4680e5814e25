/*
 * Draws a HUD panel of frame statistics read from the client's performance tracker, plus an
 * optional line graph of recent FPS. Each render call first records the current FPS into a 60-slot
 * ring buffer and then draws fixed rows, then the optional memory and entity rows, each 11 px
 * below the last. The graph walks the ring buffer from oldest to newest sample, so how the cursor
 * advances sets the drawing order.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;
import com.prilelor.client.performance.PerformanceTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class PerformanceDashboardModule extends HudModule {
    private final BooleanSetting showMemory = addSetting(new BooleanSetting("Memory", "Show memory usage", true));
    private final BooleanSetting showEntities = addSetting(new BooleanSetting("Entities", "Show entity and module counts", true));
    private final BooleanSetting showGraph = addSetting(new BooleanSetting("Graph", "Show a small FPS graph", true));
    /**
     * Ring buffer of the last 60 FPS samples, one per rendered frame; it is static, so every
     * instance shares one history.
     */
    private static final float[] HISTORY = new float[60];
    /**
     * Counts every write and is never reset; modulo 60 it is the slot written next, which is also
     * the oldest sample.
     */
    private static int historyCursor;

    public PerformanceDashboardModule() { super("Performance Dashboard", "FPS, frame time, memory and entity statistics", Category.PERFORMANCE, 12, 440); }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        PerformanceTracker t = NebulaClient.performance();
        if (t == null) return;
        // Writes then increments, so afterwards historyCursor % 60 names the oldest entry; e.g.
        // cursor 60 writes slot 0 and becomes 61, making slot 1 the oldest.
        HISTORY[historyCursor++ % HISTORY.length] = t.currentFps();
        int x = px(); int y = py(); int width = 190;
        // The backdrop is a fixed 118 px tall whichever rows are turned off, and the 3 px strip at
        // its left edge takes the theme accent.
        ctx.fill(x - 5, y - 5, x + width, y + 118, 0xC0101018);
        ctx.fill(x - 5, y - 5, x - 2, y + 118, ThemeManager.accent());
        ctx.text(mc.font, "PERFORMANCE", x + 4, y, ThemeManager.accent());
        int row = 13;
        line(ctx, mc, x + 4, y + row, "FPS", String.format("%.0f", t.currentFps())); row += 11;
        line(ctx, mc, x + 4, y + row, "Avg", String.format("%.0f", t.averageFps())); row += 11;
        line(ctx, mc, x + 4, y + row, "Min / Max", String.format("%.0f / %.0f", t.minFps(), t.maxFps())); row += 11;
        line(ctx, mc, x + 4, y + row, "Frame", String.format("%.2f ms", t.frameTimeMs())); row += 11;
        if (showMemory.get()) { line(ctx, mc, x + 4, y + row, "Memory", t.memoryUsedMb() + " / " + t.memoryMaxMb() + " MB"); row += 11; }
        if (showEntities.get()) { line(ctx, mc, x + 4, y + row, "Entities / Modules", t.entityCount() + " / " + t.activeModules()); row += 11; }
        if (showGraph.get()) {
            // Baseline of the graph; bars grow upward from here.
            int gy = y + 106;
            for (int i = 0; i < HISTORY.length - 1; i++) {
                // Walks from oldest to newest. FPS is clamped to 0..60, so each bar is at most 27
                // px tall (60 * 0.45) and stays below the last text row.
                int v1 = Math.max(0, Math.min(60, (int) HISTORY[(historyCursor + i) % HISTORY.length]));
                int v2 = Math.max(0, Math.min(60, (int) HISTORY[(historyCursor + i + 1) % HISTORY.length]));
                // Each of the 59 segments spans the rows between the older and newer sample's
                // heights, stepping 3 px right per sample, so the graph fits in about 177 px.
                int h1 = (int) (v1 * 0.45F); int h2 = (int) (v2 * 0.45F);
                // The colour follows the newer sample: above 45 FPS is green, 26 to 45 is yellow,
                // and 25 or below is red.
                ctx.fill(x + 4 + i * 3, gy - h1, x + 6 + i * 3, gy - h2 + 1, v2 > 45 ? 0xFF66DD88 : v2 > 25 ? 0xFFFFCC55 : 0xFFFF5555);
            }
        }
    }
    /**
     * Draws a grey label, with its white value in a column 110 px to the right so values line up.
     */
    private static void line(GuiGraphicsExtractor ctx, Minecraft mc, int x, int y, String label, String value) {
        ctx.text(mc.font, label, x, y, 0xFFAAAAAA); ctx.text(mc.font, value, x + 110, y, 0xFFFFFFFF);
    }
}
