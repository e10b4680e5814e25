/*
 * Each constant pairs a display label with a fixed Options record; apply writes that record into
 * the client's video options. Options.read snapshots the current values so the benchmark can put
 * them back with write. read and write cover the same six options, so writing a snapshot back
 * restores each of them.
 */
package com.prilelor.client.performance;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ParticleStatus;

/**
 * Video option sets, from cheapest to best looking. The order is the Performance Presets module's
 * 0..4 setting, so it must not change.
 */
public enum PerformancePreset {
    /**
     * Arguments follow the record: render distance 2, minimal particles, clouds off, no entity
     * shadows, no ambient occlusion, entity distance scaling 0.5.
     */
    POTATO("Potato", new Options(2, ParticleStatus.MINIMAL, CloudStatus.OFF, false, false, 0.5)),
    LOW("Low", new Options(6, ParticleStatus.MINIMAL, CloudStatus.OFF, false, false, 0.75)),
    BALANCED("Balanced", new Options(10, ParticleStatus.DECREASED, CloudStatus.FAST, true, true, 1.0)),
    /**
     * Against Balanced, render distance drops to 8, clouds and shadows go off and scaling falls to
     * 0.75, while ambient occlusion stays on.
     */
    HIGH_FPS("High FPS", new Options(8, ParticleStatus.DECREASED, CloudStatus.OFF, false, true, 0.75)),
    MAX_QUALITY("Max Quality", new Options(16, ParticleStatus.ALL, CloudStatus.FANCY, true, true, 1.5));

    private final String label;
    private final Options options;

    PerformancePreset(String label, Options options) {
        this.label = label;
        this.options = options;
    }

    public String label() {
        return label;
    }

    public void apply(Minecraft mc) {
        // write itself has no such check, so anything calling it directly must be sure the options
        // exist, as the benchmark's start does.
        if (mc == null || mc.options == null) {
            return;
        }
        options.write(mc);
    }

    /** The video options a preset sets; the benchmark also keeps the user's own in one. */
    record Options(int renderDistance, ParticleStatus particles, CloudStatus clouds,
                   boolean entityShadows, boolean ambientOcclusion, double entityDistanceScaling) {

        static Options read(Minecraft mc) {
            return new Options(mc.options.renderDistance().get(), mc.options.particles().get(),
                    mc.options.cloudStatus().get(), mc.options.entityShadows().get(),
                    mc.options.ambientOcclusion().get(), mc.options.entityDistanceScaling().get());
        }

        /**
         * Sets the six options from the record's fields, the same ones read fills.
         */
        void write(Minecraft mc) {
            mc.options.renderDistance().set(renderDistance);
            mc.options.particles().set(particles);
            mc.options.cloudStatus().set(clouds);
            mc.options.entityShadows().set(entityShadows);
            mc.options.ambientOcclusion().set(ambientOcclusion);
            mc.options.entityDistanceScaling().set(entityDistanceScaling);
        }
    }
}
