/*
 * Checks heap use on each tick and pushes a warning when used heap passes the threshold percentage
 * of the maximum heap. After a warning, no further warning is pushed for a minute.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;

public final class GarbageCollectionMonitorModule extends Module {
    private final IntSetting thresholdPercent = addSetting(new IntSetting("Threshold %", "Warn above this heap usage", 85, 50, 99));
    private long lastReport;

    public GarbageCollectionMonitorModule() { super("Garbage Collection Monitor", "Reports when memory usage stays high", Category.PERFORMANCE); }

    @Override
    public void onTick(Minecraft mc) {
        long now = System.currentTimeMillis();
        // lastReport moves only when a warning fires, so below the threshold the check runs on
        // every tick.
        if (now - lastReport < 60_000) return;
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        // 900 MB used of 1024 MB gives 87, since integer division truncates, which is above the
        // default 85. The max keeps the divisor at least 1.
        int pct = (int) (100L * used / Math.max(1L, runtime.maxMemory()));
        if (pct > thresholdPercent.get()) {
            lastReport = now;
            NotificationManager.push("Memory usage high: " + pct + "%", 0xFFFFAA55);
        }
    }
}
