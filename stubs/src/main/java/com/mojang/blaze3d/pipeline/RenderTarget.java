// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import org.jspecify.annotations.Nullable;

/** A colour texture and an optional depth texture that passes draw into. */
public class RenderTarget {
    public int width;
    public int height;
    private final @Nullable GpuTextureView colorView;
    private final @Nullable GpuTextureView depthView;

    public RenderTarget(String label, int width, int height, boolean useDepth) {
        this.width = width;
        this.height = height;
        GpuDevice device = RenderSystem.getDevice();
        int usage = GpuTexture.USAGE_COPY_DST | GpuTexture.USAGE_TEXTURE_BINDING | GpuTexture.USAGE_RENDER_ATTACHMENT;
        this.colorView = device.createTextureView(device.createTexture(() -> label + " / Color", usage,
                GpuFormat.RGBA8_UNORM, width, height, 1, 1));
        this.depthView = useDepth ? device.createTextureView(device.createTexture(() -> label + " / Depth", usage,
                GpuFormat.DEPTH32_FLOAT, width, height, 1, 1)) : null;
    }

    public @Nullable GpuTextureView getColorTextureView() {
        return colorView;
    }

    public @Nullable GpuTextureView getDepthTextureView() {
        return depthView;
    }
}
