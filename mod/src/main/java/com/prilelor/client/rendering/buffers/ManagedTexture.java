/*
 * Owns one RGBA8 texture and its view, created lazily by ensureSize and replaced whenever the
 * requested size differs or the texture was closed; texture() and view() throw until the first
 * ensureSize. The usage flags let it be rendered into, sampled and copied into. close releases
 * both but leaves the object reusable, since a later ensureSize allocates again.
 */
package com.prilelor.client.rendering.buffers;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import org.jspecify.annotations.Nullable;

/** A single managed RGBA8 colour target. Recreated only when the size changes or it was closed. */
public final class ManagedTexture implements AutoCloseable {

    private final String label;

    private @Nullable GpuTexture texture;
    private @Nullable GpuTextureView view;

    private int width;
    private int height;

    public ManagedTexture(String label) {
        this.label = label;
    }

    /** Allocate (or reallocate) the backing target. A no op when it already matches. */
    public void ensureSize(int width, int height) {
        // Sizes are clamped to at least 1, so a request of 0 × 0, such as half of a 1-pixel
        // source, becomes 1 × 1.
        width = Math.max(1, width);
        height = Math.max(1, height);

        if (this.texture != null && !this.texture.isClosed() && this.width == width && this.height == height) {
            return;
        }

        // Frees any old texture and view before the new pair replaces them.
        close();

        GpuDevice device = RenderSystem.getDevice();
        int usage = GpuTexture.USAGE_COPY_DST | GpuTexture.USAGE_TEXTURE_BINDING | GpuTexture.USAGE_RENDER_ATTACHMENT;

        this.texture = device.createTexture(() -> "Nebula " + label, usage, GpuFormat.RGBA8_UNORM, width, height, 1, 1);
        // The view is made after the texture it wraps; close releases them in the reverse order.
        this.view = device.createTextureView(this.texture);
        this.width = width;
        this.height = height;
    }

    public GpuTexture texture() {
        if (this.texture == null) {
            throw new IllegalStateException("Texture " + label + " not allocated");
        }
        return this.texture;
    }

    public GpuTextureView view() {
        if (this.view == null) {
            throw new IllegalStateException("Texture " + label + " not allocated");
        }
        return this.view;
    }

    /**
     * Checks the view only; ensureSize sets both together and close clears both together.
     */
    public boolean isAllocated() {
        return this.view != null;
    }

    /**
     * The size last allocated; it still reports that size after close.
     */
    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }

    @Override
    public void close() {
        if (this.view != null) {
            this.view.close();
            this.view = null;
        }
        if (this.texture != null) {
            this.texture.close();
            this.texture = null;
        }
    }
}
