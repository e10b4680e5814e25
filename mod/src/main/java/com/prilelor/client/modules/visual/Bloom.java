package com.prilelor.client.modules.visual;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.effects.WorldBloom;
import com.prilelor.client.settings.NumberSetting;

/**
 * Post-processing on the main frame itself — a controller, not a renderer. The
 * actual work is done by {@link WorldBloom}; this module supplies its settings.
 */
public final class Bloom extends Module {

    public final NumberSetting strength =
            add(new NumberSetting("Strength", "Bloom intensity", 0.7, 0.0, 2.0, 0.05));

    public final NumberSetting threshold =
            add(new NumberSetting("Threshold", "Brightness needed to bloom", 0.55, 0.05, 1.0, 0.05));

    public final NumberSetting radius =
            add(new NumberSetting("Radius", "Bloom spread", 7.0, 1.0, 14.0, 0.5));

    /**
     * The step of 1.0 keeps intValue() at whole iterations from 1 to 4.
     */
    public final NumberSetting quality =
            add(new NumberSetting("Quality", "Blur iterations (higher is softer)", 2.0, 1.0, 4.0, 1.0));

    public Bloom() {
        super("bloom", "Bloom", "Cinematic glow on the brightest parts of the frame", Category.SKY);
    }

    /** Renders the bloom onto {@code target}; skipped when the strength is negligible. */
    public void apply(WorldBloom bloom, RenderTarget target) {
        // At 0.01 or less the whole pass is skipped instead of rendering an invisible bloom.
        if (strength.floatValue() <= 0.01f) return;
        bloom.render(target, threshold.floatValue(), strength.floatValue(),
                radius.floatValue(), quality.intValue());
    }
}
