package com.prilelor.client.performance;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ParticleStatus;

/**
 * Video option sets, from cheapest to best looking. The order is the Performance Presets module's
 * 0..4 setting, so it must not change.
 */
public enum PerformancePreset {
    POTATO("Potato", 2, ParticleStatus.MINIMAL, CloudStatus.OFF, false, false, 0.5),
    LOW("Low", 6, ParticleStatus.MINIMAL, CloudStatus.OFF, false, false, 0.75),
    BALANCED("Balanced", 10, ParticleStatus.DECREASED, CloudStatus.FAST, true, true, 1.0),
    HIGH_FPS("High FPS", 8, ParticleStatus.DECREASED, CloudStatus.OFF, false, true, 0.75),
    MAX_QUALITY("Max Quality", 16, ParticleStatus.ALL, CloudStatus.FANCY, true, true, 1.5);

    private final String label;
    private final int renderDistance;
    private final ParticleStatus particles;
    private final CloudStatus clouds;
    private final boolean entityShadows;
    private final boolean ambientOcclusion;
    private final double entityDistanceScaling;

    PerformancePreset(String label, int renderDistance, ParticleStatus particles, CloudStatus clouds,
                      boolean entityShadows, boolean ambientOcclusion, double entityDistanceScaling) {
        this.label = label;
        this.renderDistance = renderDistance;
        this.particles = particles;
        this.clouds = clouds;
        this.entityShadows = entityShadows;
        this.ambientOcclusion = ambientOcclusion;
        this.entityDistanceScaling = entityDistanceScaling;
    }

    public String label() {
        return label;
    }

    public void apply(Minecraft mc) {
        if (mc == null || mc.options == null) {
            return;
        }
        mc.options.renderDistance().set(renderDistance);
        mc.options.particles().set(particles);
        mc.options.cloudStatus().set(clouds);
        mc.options.entityShadows().set(entityShadows);
        mc.options.ambientOcclusion().set(ambientOcclusion);
        mc.options.entityDistanceScaling().set(entityDistanceScaling);
    }
}
