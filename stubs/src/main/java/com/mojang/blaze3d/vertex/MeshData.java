// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.PrimitiveTopology;

import java.nio.ByteBuffer;

import org.lwjgl.system.MemoryUtil;

/** Built vertices in their builder's memory, and how to draw them. */
public class MeshData implements AutoCloseable {
    private final ByteBufferBuilder memory;
    private final int offset;
    private final DrawState drawState;
    private boolean closed;

    MeshData(ByteBufferBuilder memory, int offset, DrawState drawState) {
        this.memory = memory;
        this.offset = offset;
        this.drawState = drawState;
        memory.meshBuilt();
    }

    /** The vertex bytes: vertexCount times the format's vertex size. */
    public ByteBuffer vertexBuffer() {
        if (closed) {
            throw new IllegalStateException("Mesh already closed");
        }
        return MemoryUtil.memByteBuffer(memory.address(offset), drawState.vertexCount() * drawState.format().getVertexSize());
    }

    public DrawState drawState() {
        return drawState;
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            memory.meshClosed();
        }
    }

    /** Layout, counts and topology of a mesh. */
    public record DrawState(VertexFormat format, int vertexCount, int indexCount, PrimitiveTopology topology) {
    }
}
