// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A GPU buffer kept as plain bytes; nothing is uploaded anywhere. */
public class GpuBuffer implements AutoCloseable {
    public static final int USAGE_COPY_DST = 8;
    public static final int USAGE_VERTEX = 32;
    public static final int USAGE_INDEX = 64;
    public static final int USAGE_UNIFORM = 128;

    private final String label;
    private final int usage;
    private final ByteBuffer data;
    private boolean closed;

    public GpuBuffer(String label, int usage, long size) {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Bad buffer size " + size + " for " + label);
        }
        this.label = label;
        this.usage = usage;
        this.data = ByteBuffer.allocate((int) size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public int usage() {
        return usage;
    }

    public long size() {
        return data.capacity();
    }

    /** Copies {@code src} (its remaining bytes, left unmoved) to {@code offset}. */
    public void write(long offset, ByteBuffer src) {
        if (closed) {
            throw new IllegalStateException("Buffer already closed: " + label);
        }
        if (offset < 0 || offset + src.remaining() > data.capacity()) {
            throw new IllegalArgumentException(src.remaining() + " bytes at " + offset + " don't fit " + label);
        }
        data.put((int) offset, src, src.position(), src.remaining());
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    /** The bytes, read-only, for the stand-in's printouts of what was drawn. */
    public ByteBuffer bytes() {
        return data.asReadOnlyBuffer().order(ByteOrder.LITTLE_ENDIAN);
    }

    public GpuBufferSlice slice() {
        return new GpuBufferSlice(this, 0, data.capacity());
    }

    @Override
    public String toString() {
        return label;
    }
}
