// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

import org.lwjgl.system.MemoryStack;

/** Writes values with std140 alignment (vec2 on 8 bytes, float on 4) into a buffer. */
public final class Std140Builder {
    private final ByteBuffer buffer;

    private Std140Builder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static Std140Builder onStack(MemoryStack stack, int size) {
        return new Std140Builder(stack.calloc(size));
    }

    public Std140Builder putVec2(float x, float y) {
        align(8);
        buffer.putFloat(x).putFloat(y);
        return this;
    }

    public Std140Builder putFloat(float value) {
        align(4);
        buffer.putFloat(value);
        return this;
    }

    /** The written bytes, from the start up to the last value. */
    public ByteBuffer get() {
        return buffer.flip();
    }

    private void align(int to) {
        buffer.position((buffer.position() + to - 1) / to * to);
    }
}
