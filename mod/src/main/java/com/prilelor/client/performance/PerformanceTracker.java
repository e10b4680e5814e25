package com.prilelor.client.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

/**
 * Rolling performance statistics, sampled once per client tick: the game's FPS counter over the
 * last {@value #WINDOW} samples (5 seconds), JVM heap use, the level's entity count and the
 * number of enabled modules.
 */
public final class PerformanceTracker {
    private static final int WINDOW = 100;

    private final float[] fps = new float[WINDOW];
    private int cursor;
    private int count;
    private long memoryUsedMb;
    private long memoryMaxMb;
    private int entityCount;
    private int activeModules;

    public void sample(Minecraft mc) {
        fps[cursor] = mc.getFps();
        cursor = (cursor + 1) % WINDOW;
        count = Math.min(WINDOW, count + 1);

        Runtime runtime = Runtime.getRuntime();
        memoryUsedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024L * 1024L);
        memoryMaxMb = runtime.maxMemory() / (1024L * 1024L);

        int entities = 0;
        if (mc.level != null) {
            for (Entity ignored : mc.level.entitiesForRendering()) {
                entities++;
            }
        }
        entityCount = entities;

        int active = 0;
        for (Module module : NebulaClient.modules().modules()) {
            if (module.isEnabled()) {
                active++;
            }
        }
        activeModules = active;
    }

    /** The newest sample, or 0 before the first. */
    public float currentFps() {
        return count == 0 ? 0f : fps[(cursor + WINDOW - 1) % WINDOW];
    }

    /** Mean of the window, or 0 before the first sample. */
    public float averageFps() {
        if (count == 0) {
            return 0f;
        }
        float sum = 0f;
        for (int i = 0; i < count; i++) {
            sum += fps[i];
        }
        return sum / count;
    }

    public float minFps() {
        float min = count == 0 ? 0f : Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, fps[i]);
        }
        return min;
    }

    public float maxFps() {
        float max = 0f;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, fps[i]);
        }
        return max;
    }

    /** Milliseconds per frame at the current FPS; 0 when no frame rate is known. */
    public float frameTimeMs() {
        float current = currentFps();
        return current <= 0f ? 0f : 1000f / current;
    }

    public long memoryUsedMb() {
        return memoryUsedMb;
    }

    public long memoryMaxMb() {
        return memoryMaxMb;
    }

    public int entityCount() {
        return entityCount;
    }

    public int activeModules() {
        return activeModules;
    }
}
