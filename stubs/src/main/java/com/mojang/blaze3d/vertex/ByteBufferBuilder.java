// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.vertex;

import org.lwjgl.system.MemoryUtil;

/** Native memory that grows as vertices are written; freed on close. */
public class ByteBufferBuilder implements AutoCloseable {
    private long pointer;
    private int capacity;
    private int writeOffset;
    private int openMeshes;

    public ByteBufferBuilder(int capacity) {
        this.capacity = Math.max(1, capacity);
        this.pointer = MemoryUtil.nmemAlloc(this.capacity);
        if (pointer == 0L) {
            throw new OutOfMemoryError("Failed to allocate " + capacity + " bytes");
        }
    }

    /** Reserves {@code bytes} and returns their address; valid until the next reserve. */
    long reserve(int bytes) {
        if (pointer == 0L) {
            throw new IllegalStateException("Buffer builder already closed");
        }
        if (writeOffset + bytes > capacity) {
            int grown = Math.max(capacity * 2, writeOffset + bytes);
            long moved = MemoryUtil.nmemRealloc(pointer, grown);
            if (moved == 0L) {
                throw new OutOfMemoryError("Failed to grow to " + grown + " bytes");
            }
            pointer = moved;
            capacity = grown;
        }
        long at = pointer + writeOffset;
        writeOffset += bytes;
        return at;
    }

    int writeOffset() {
        return writeOffset;
    }

    long address(int offset) {
        return pointer + offset;
    }

    void meshBuilt() {
        openMeshes++;
    }

    /** A mesh over this memory was closed; once none is open the memory is reused from the start. */
    void meshClosed() {
        if (--openMeshes <= 0) {
            openMeshes = 0;
            writeOffset = 0;
        }
    }

    @Override
    public void close() {
        if (pointer != 0L) {
            MemoryUtil.nmemFree(pointer);
            pointer = 0L;
        }
    }
}
