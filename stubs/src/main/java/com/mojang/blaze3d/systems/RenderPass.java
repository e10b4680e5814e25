// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.BindGroupLayout;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.main.Console;

import org.jspecify.annotations.Nullable;

/**
 * Records draws into one target and prints each as {@code [draw] <pipeline> <n> vertices|indices -> <target>}.
 * A draw whose pipeline failed to compile, or that lacks a uniform or sampler its layouts name, is
 * skipped ({@code [error]} printed).
 */
public class RenderPass implements AutoCloseable {
    /**
     * While set ({@code frame vertices}), each draw from a vertex buffer also prints the extent of its vertices:
     * {@code [vertices] N x MIN MAX y MIN MAX z MIN MAX [alpha MIN MAX]}.
     */
    public static boolean vertices;
    private final String label;
    private final GpuTextureView color;
    private final Map<String, Object> bound = new HashMap<>();
    private @Nullable RenderPipeline pipeline;
    private @Nullable GpuBufferSlice vertexBuffer;
    private @Nullable GpuBuffer indexBuffer;
    private VertexFormat.IndexType indexType = VertexFormat.IndexType.SHORT;
    private boolean closed;

    RenderPass(String label, GpuTextureView color) {
        this.label = label;
        this.color = color;
    }

    public void setPipeline(RenderPipeline pipeline) {
        open();
        this.pipeline = pipeline;
    }

    /**
     * The sampler is ignored here, while in the game it decides filtering and wrapping when the
     * shader reads the texture.
     */
    public void bindTexture(String name, GpuTextureView view, GpuSampler sampler) {
        open();
        if (view.isClosed()) {
            throw new IllegalStateException("Can't bind closed texture " + view + " as " + name);
        }
        if ((view.texture().usage() & GpuTexture.USAGE_TEXTURE_BINDING) == 0) {
            throw new IllegalStateException("Texture " + view + " needs USAGE_TEXTURE_BINDING to be sampled");
        }
        bound.put(name, view);
    }

    public void setUniform(String name, GpuBufferSlice slice) {
        usable(slice.buffer(), GpuBuffer.USAGE_UNIFORM, "USAGE_UNIFORM");
        bound.put(name, slice);
    }

    public void setVertexBuffer(int slot, GpuBufferSlice slice) {
        if (slot != 0) {
            throw new IllegalArgumentException("Only vertex buffer slot 0 exists, got " + slot);
        }
        usable(slice.buffer(), GpuBuffer.USAGE_VERTEX, "USAGE_VERTEX");
        vertexBuffer = slice;
    }

    public void setIndexBuffer(GpuBuffer buffer, VertexFormat.IndexType type) {
        usable(buffer, GpuBuffer.USAGE_INDEX, "USAGE_INDEX");
        indexBuffer = buffer;
        indexType = type;
    }

    /**
     * baseVertex and firstInstance are ignored and nothing is drawn; the game offsets each vertex
     * by baseVertex and rasterises into the target, while this stub only checks the pass state and
     * prints a line.
     */
    public void draw(int baseVertex, int vertexCount, int firstInstance, int instanceCount) {
        if (ready(false)) {
            print(vertexCount + " vertices", instanceCount);
        }
    }

    /**
     * baseVertex and firstInstance are unused here; the game applies both when it reads the index
     * buffer.
     */
    public void drawIndexed(int baseVertex, int firstIndex, int indexCount, int instanceCount, int firstInstance) {
        if (ready(true)) {
            if ((long) (firstIndex + indexCount) * indexType.bytes > indexBuffer.size()) {
                throw new IllegalArgumentException(indexCount + " indices from " + firstIndex + " overrun " + indexBuffer);
            }
            print(indexCount + " indices", instanceCount);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    private boolean ready(boolean indexed) {
        open();
        if (pipeline == null) {
            throw new IllegalStateException("Can't draw without a render pipeline (pass " + label + ")");
        }
        if (!RenderSystem.getDevice().precompilePipeline(pipeline).isValid()) {
            return false;
        }
        for (BindGroupLayout layout : pipeline.getBindGroupLayouts()) {
            for (String name : Stream.concat(layout.uniforms().stream(), layout.samplers().stream()).toList()) {
                if (!bound.containsKey(name)) {
                    Console.print("error", "pipeline " + pipeline.getLocation() + " drawn without " + name + " (pass " + label + ")");
                    return false;
                }
            }
        }
        if (!pipeline.getVertexFormat().getElements().isEmpty() && vertexBuffer == null) {
            throw new IllegalStateException("Pipeline " + pipeline.getLocation() + " needs a vertex buffer");
        }
        if (indexed && indexBuffer == null) {
            throw new IllegalStateException("Indexed draw without an index buffer (pass " + label + ")");
        }
        return true;
    }

    private void print(String count, int instances) {
        Console.print("draw", pipeline.getLocation() + " " + count + (instances != 1 ? " x" + instances : "") + " -> " + color);
        VertexFormat format = pipeline.getVertexFormat();
        VertexFormatElement pos = format.getElement("Position");
        if (vertices && vertexBuffer != null && pos != null) {
            VertexFormatElement col = format.getElement("Color");
            ByteBuffer data = vertexBuffer.buffer().bytes();
            int size = format.getVertexSize();
            int n = (int) (vertexBuffer.length() / size);
            float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
            float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            for (int v = 0; v < n; v++) {
                int at = (int) vertexBuffer.offset() + v * size;
                for (int i = 0; i < 4; i++) {
                    // Three position floats, then the alpha byte of an RGBA8 colour.
                    float x = i < 3 ? data.getFloat(at + pos.offset() + 4 * i)
                            : col == null ? 0f : (data.get(at + col.offset() + 3) & 0xFF) / 255f;
                    min[i] = Math.min(min[i], x);
                    max[i] = Math.max(max[i], x);
                }
            }
            Console.print("vertices", String.format(Locale.ROOT, "%d x %.2f %.2f y %.2f %.2f z %.2f %.2f", n,
                    min[0], max[0], min[1], max[1], min[2], max[2])
                    + (col == null ? "" : String.format(Locale.ROOT, " alpha %.2f %.2f", min[3], max[3])));
        }
    }

    private void usable(GpuBuffer buffer, int usage, String name) {
        open();
        if (buffer.isClosed()) {
            throw new IllegalStateException("Can't use closed buffer " + buffer);
        }
        if ((buffer.usage() & usage) == 0) {
            throw new IllegalStateException("Buffer " + buffer + " needs " + name);
        }
    }

    private void open() {
        if (closed) {
            throw new IllegalStateException("Render pass " + label + " is already closed");
        }
    }
}
