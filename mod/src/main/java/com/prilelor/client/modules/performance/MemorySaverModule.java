/*
 * Calls System.gc() at most once per interval, and only when the tracker's average FPS is at or
 * above the minimum.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;
import com.prilelor.client.performance.PerformanceTracker;

import net.minecraft.client.Minecraft;

public final class MemorySaverModule extends Module {
    private final IntSetting intervalSeconds = addSetting(new IntSetting("Interval", "Seconds between checks", 90, 15, 600));
    private final IntSetting minFps = addSetting(new IntSetting("Min FPS", "Only run when FPS is at least this", 55, 10, 240));
    private long lastRun;

    public MemorySaverModule() { super("Memory Saver", "Requests GC only during light frames", Category.PERFORMANCE); }

    @Override
    public void onTick(Minecraft mc) {
        long now = System.currentTimeMillis();
        // The default 90 seconds is 90000 ms. The 1000L keeps the product a long.
        if (now - lastRun < intervalSeconds.get() * 1000L) return;
        PerformanceTracker t = NebulaClient.performance();
        if (t == null || t.averageFps() < minFps.get()) return;
        System.gc();
        // lastRun moves only after a request, so while FPS stays low the check repeats on every
        // tick until FPS recovers.
        lastRun = now;
    }
}
