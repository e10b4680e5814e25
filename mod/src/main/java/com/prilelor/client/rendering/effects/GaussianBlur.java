package com.prilelor.client.rendering.effects;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.buffers.BlurConfigBuffer;
import com.prilelor.client.rendering.buffers.ManagedTexture;

import java.util.Optional;

import org.jspecify.annotations.Nullable;

/**
 * A downsampled separable gaussian blur.
 *
 * <p>Ping pong between two textures at half or quarter resolution: the source is downsampled, blurred
 * horizontal, blurred vertical, repeated per iteration. The result sits in {@link #output()}.</p>
 */
public final class GaussianBlur implements AutoCloseable {

    private final String label;
    private final ManagedTexture half;
    private final ManagedTexture ping;
    private final ManagedTexture pong;
    private final BlurConfigBuffer horizontal;
    private final BlurConfigBuffer vertical;

    public GaussianBlur(String label) {
        this.label = label;
        this.half = new ManagedTexture(label + " half");
        this.ping = new ManagedTexture(label + " ping");
        this.pong = new ManagedTexture(label + " pong");
        this.horizontal = new BlurConfigBuffer(label + " H");
        this.vertical = new BlurConfigBuffer(label + " V");
    }

    /**
     * Allocate the chain for the given source dimensions. {@code quarter} runs the blur at quarter
     * resolution instead of half.
     */
    public void ensureSize(int sourceWidth, int sourceHeight, boolean quarter) {
        // Always half size; run uses it only as the middle step of the quarter path.
        this.half.ensureSize(sourceWidth / 2, sourceHeight / 2);
        int div = quarter ? 4 : 2;
        this.ping.ensureSize(sourceWidth / div, sourceHeight / div);
        this.pong.ensureSize(sourceWidth / div, sourceHeight / div);
    }

    /** The blurred result. Valid only after {@link #run} this frame. */
    public GpuTextureView output() {
        return this.ping.view();
    }

    public boolean isAllocated() {
        return this.ping.isAllocated();
    }

    /**
     * Run the full chain.
     *
     * @param source     the unblurred input.
     * @param radius     the radius written to the blur config.
     * @param iterations how many times the H+V pair repeats (at least once).
     */
    public void run(GpuTextureView source, float radius, int iterations) {
        // ping is smaller than half only when sized for quarter resolution; then downsample in two steps.
        boolean quarter = this.ping.width() < this.half.width();
        if (quarter) {
            pass(NebulaPipelines.DOWNSAMPLE, source, this.half.view(), null);
            pass(NebulaPipelines.DOWNSAMPLE, this.half.view(), this.ping.view(), null);
        } else {
            pass(NebulaPipelines.DOWNSAMPLE, source, this.ping.view(), null);
        }

        // The buffers are rewritten only when the radius changes.
        GpuBuffer h = this.horizontal.get(1f, 0f, radius);
        GpuBuffer v = this.vertical.get(0f, 1f, radius);

        // Zero or negative iterations still run once; each round ends writing into ping, which is
        // why output returns ping.
        for (int i = 0; i < Math.max(1, iterations); i++) {
            pass(NebulaPipelines.GAUSSIAN, this.ping.view(), this.pong.view(), h);
            pass(NebulaPipelines.GAUSSIAN, this.pong.view(), this.ping.view(), v);
        }
    }

    /** One full screen pass into {@code output}, without clearing it. */
    static void pass(RenderPipeline pipeline, GpuTextureView input, GpuTextureView output, @Nullable GpuBuffer config) {
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Nebula " + pipeline.getLocation().getPath(), output, Optional.empty()
        )) {
            pass.setPipeline(pipeline);
            // Linear filtering averages texels while downsampling; clamp-to-edge keeps border
            // samples from wrapping.
            pass.bindTexture("InSampler", input,
                    RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR));
            if (config != null) {
                pass.setUniform("BlurConfig", config.slice());
            }
            pass.draw(0, 3, 0, 1);
        }
    }

    @Override
    public void close() {
        this.half.close();
        this.ping.close();
        this.pong.close();
        this.horizontal.close();
        this.vertical.close();
    }

    @Override
    public String toString() {
        return "GaussianBlur[" + label + "]";
    }

}
