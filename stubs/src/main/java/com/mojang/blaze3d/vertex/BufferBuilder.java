// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.PrimitiveTopology;

import net.minecraft.util.ARGB;

import org.joml.Matrix3x2fc;
import org.joml.Vector2f;
import org.jspecify.annotations.Nullable;
import org.lwjgl.system.MemoryUtil;

/**
 * Writes vertices in the format's layout into a {@link ByteBufferBuilder}'s native memory.
 * {@code vertexPointer} is the address of the vertex being written; attributes the format lacks
 * are skipped.
 */
public class BufferBuilder implements VertexConsumer {
    private final ByteBufferBuilder memory;
    private final PrimitiveTopology topology;
    private final VertexFormat format;
    private final int start;
    private final int position;
    private final int color;
    private final int uv;
    private long vertexPointer = -1L;
    private int vertices;
    private boolean building = true;

    public BufferBuilder(ByteBufferBuilder memory, PrimitiveTopology topology, VertexFormat format) {
        this.memory = memory;
        this.topology = topology;
        this.format = format;
        this.start = memory.writeOffset();
        this.position = offset("Position");
        this.color = offset("Color");
        this.uv = offset("UV0");
    }

    private int offset(String name) {
        VertexFormatElement e = format.getElement(name);
        return e == null ? -1 : e.offset();
    }

    public VertexConsumer addVertex(float x, float y, float z) {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        int size = format.getVertexSize();
        vertexPointer = memory.reserve(size);
        // Attributes the caller never sets stay zero in this stub, whereas the game's builder
        // throws when the next vertex starts, or the mesh is built, while an element of the format
        // is still unset.
        MemoryUtil.memSet(vertexPointer, 0, size);
        vertices++;
        if (position >= 0) {
            MemoryUtil.memPutFloat(vertexPointer + position, x);
            MemoryUtil.memPutFloat(vertexPointer + position + 4, y);
            MemoryUtil.memPutFloat(vertexPointer + position + 8, z);
        }
        return this;
    }

    @Override
    public VertexConsumer addVertexWith2DPose(Matrix3x2fc pose, float x, float y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        return addVertex(p.x, p.y, 0f);
    }

    @Override
    public VertexConsumer setColor(int argb) {
        if (color >= 0) {
            MemoryUtil.memPutInt(current() + color, ARGB.toABGR(argb));
        }
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        if (uv >= 0) {
            MemoryUtil.memPutFloat(current() + uv, u);
            MemoryUtil.memPutFloat(current() + uv + 4, v);
        }
        return this;
    }

    private long current() {
        if (vertexPointer == -1L) {
            throw new IllegalStateException("Not building a vertex");
        }
        return vertexPointer;
    }

    /** Ends building; null when no vertex was written. */
    public @Nullable MeshData build() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        vertexPointer = -1L;
        if (vertices == 0) {
            return null;
        }
        return new MeshData(memory, start, new MeshData.DrawState(format, vertices, topology.indexCount(vertices), topology));
    }
}
