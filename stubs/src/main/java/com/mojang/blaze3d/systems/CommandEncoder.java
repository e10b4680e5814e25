// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Supplier;

import org.jspecify.annotations.Nullable;

/** Copies into buffers and opens render passes, one at a time. */
public class CommandEncoder {
    private @Nullable RenderPass open;

    CommandEncoder() {
    }

    public void writeToBuffer(GpuBufferSlice slice, ByteBuffer data) {
        GpuBuffer buffer = slice.buffer();
        if ((buffer.usage() & GpuBuffer.USAGE_COPY_DST) == 0) {
            throw new IllegalStateException("Buffer " + buffer + " needs USAGE_COPY_DST to be written");
        }
        if (data.remaining() > slice.length()) {
            throw new IllegalArgumentException(data.remaining() + " bytes don't fit a slice of " + slice.length());
        }
        buffer.write(slice.offset(), data);
    }

    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Integer> clearColor) {
        return createRenderPass(label, color, clearColor, null, OptionalDouble.empty());
    }

    /**
     * The clear colour and clear depth are never applied in this stub, unlike the game, which
     * clears the attachments with them when the pass opens.
     */
    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Integer> clearColor,
                                       @Nullable GpuTextureView depth, OptionalDouble clearDepth) {
        if (open != null && !open.isClosed()) {
            throw new IllegalStateException("Close the existing render pass before creating a new one");
        }
        attachment(color);
        if (depth != null) {
            attachment(depth);
        }
        open = new RenderPass(label.get(), color);
        return open;
    }

    private static void attachment(GpuTextureView view) {
        if (view.isClosed()) {
            throw new IllegalStateException("Can't draw into closed texture " + view);
        }
        if ((view.texture().usage() & GpuTexture.USAGE_RENDER_ATTACHMENT) == 0) {
            throw new IllegalStateException("Texture " + view + " needs USAGE_RENDER_ATTACHMENT to be drawn into");
        }
    }
}
