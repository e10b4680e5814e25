/*
 * Nudges render distance by at most one chunk every four seconds, using the tracker's average FPS.
 * It lowers the distance when FPS falls under 75% of the target and raises it when FPS goes over
 * 115%, staying within the min and max chunk settings.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;
import com.prilelor.client.performance.PerformanceTracker;

import net.minecraft.client.Minecraft;

public final class DynamicRenderDistanceModule extends Module {
    private final IntSetting min = addSetting(new IntSetting("Min Chunks", "Lower bound", 4, 2, 16));
    private final IntSetting max = addSetting(new IntSetting("Max Chunks", "Upper bound", 16, 4, 32));
    private final IntSetting targetFps = addSetting(new IntSetting("Target FPS", "Aim for this frame rate", 60, 20, 240));
    /**
     * Time of the last check in milliseconds. It is updated even when nothing changes, and it
     * starts at 0, so the first tick runs a check.
     */
    private long lastAdjust;

    public DynamicRenderDistanceModule() { super("Dynamic Render Distance", "Adapts render distance to FPS", Category.PERFORMANCE); }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        long now = System.currentTimeMillis();
        if (now - lastAdjust < 4000) return;
        lastAdjust = now;
        PerformanceTracker t = NebulaClient.performance();
        // With no data yet (an average of 0 or less), the check is skipped. The four-second wait
        // still applies, because lastAdjust was already set.
        if (t == null || t.averageFps() <= 0) return;
        int current = mc.options.renderDistance().get();
        int low = min.get();
        // A max below min is raised to min. For example, min 10 and max 8 give a band of 10 to 10.
        int high = Math.max(low, max.get());
        // step one chunk at a time when FPS leaves the band around the target
        if (t.averageFps() < targetFps.get() * 0.75f && current > low) {
            mc.options.renderDistance().set(Math.max(low, current - 1));
        } else if (t.averageFps() > targetFps.get() * 1.15f && current < high) {
            mc.options.renderDistance().set(Math.min(high, current + 1));
        }
    }
}
