package com.prilelor.client.rendering.effects;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.buffers.BlurConfigBuffer;
import com.prilelor.client.rendering.buffers.ManagedTexture;

/**
 * Bloom over a render target.
 *
 * <p>Three passes, in order:</p>
 * <ol>
 *   <li>A bright pass at half resolution keeps the colour over the threshold.</li>
 *   <li>{@link GaussianBlur#run} blurs it at quarter resolution.</li>
 *   <li>An additive composite writes the blurred result back onto the target.</li>
 * </ol>
 */
public final class WorldBloom implements AutoCloseable {

    private final ManagedTexture bright = new ManagedTexture("world bloom bright");
    private final GaussianBlur blur = new GaussianBlur("world bloom");
    private final BlurConfigBuffer brightConfig = new BlurConfigBuffer("world bloom brightpass");
    private final BlurConfigBuffer compositeConfig = new BlurConfigBuffer("world bloom composite");

    /** Render bloom onto {@code target}. A no-op without a colour texture or at a strength of 0.01 or less. */
    public void render(RenderTarget target, float threshold, float strength, float radius, int iterations) {
        // Nothing is allocated or drawn when skipped here.
        if (target.getColorTextureView() == null || strength <= 0.01f) {
            return;
        }

        // Half-size brightpass target, quarter-size blur.
        this.bright.ensureSize(target.width / 2, target.height / 2);
        this.blur.ensureSize(target.width, target.height, true);
        if (!this.bright.isAllocated() || !this.blur.isAllocated()) {
            return;
        }

        // Reuses the BlurConfig layout with a zero direction; the radius slot carries the
        // threshold here and the strength below.
        GpuBuffer brightPass = this.brightConfig.get(0f, 0f, threshold);
        GpuBuffer composite = this.compositeConfig.get(0f, 0f, strength);

        // The bright pass must read the target before the composite writes back into it.
        GaussianBlur.pass(NebulaPipelines.BRIGHTPASS, target.getColorTextureView(), this.bright.view(), brightPass);
        this.blur.run(this.bright.view(), radius, iterations);
        // Adds the blur's ping output onto the target the bright pass read from.
        GaussianBlur.pass(NebulaPipelines.COMPOSITE_ADD, this.blur.output(), target.getColorTextureView(), composite);
    }

    @Override
    public void close() {
        this.bright.close();
        this.blur.close();
        this.brightConfig.close();
        this.compositeConfig.close();
    }

}
