/*
 * Keeps one small GPU uniform buffer holding a direction pair and a radius, created lazily on
 * first get and recreated if found closed, and uploads new contents only when the requested values
 * differ from the last upload. After close, the next get allocates again.
 */
package com.prilelor.client.rendering.buffers;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.systems.RenderSystem;

import org.jspecify.annotations.Nullable;
import org.lwjgl.system.MemoryStack;

/**
 * The {@code BlurConfig} uniform block: a direction {@code vec2} followed by a {@code float} radius.
 */
public final class BlurConfigBuffer implements AutoCloseable {

    /**
     * The vec2 and float take 12 bytes of this 16-byte block.
     */
    private static final int SIZE = 16;

    private final String label;
    private @Nullable GpuBuffer buffer;
    /**
     * NaN never equals any value, so the first get always writes.
     */
    private float dx = Float.NaN;
    private float dy = Float.NaN;
    private float radius = Float.NaN;

    public BlurConfigBuffer(String label) {
        this.label = label;
    }

    public GpuBuffer get(float dx, float dy, float radius) {
        if (this.buffer == null || this.buffer.isClosed()) {
            this.buffer = RenderSystem.getDevice().createBuffer(
                    () -> "Nebula " + label, GpuBuffer.USAGE_COPY_DST | GpuBuffer.USAGE_UNIFORM, SIZE
            );
            // Resetting dx alone to NaN is enough to force the upload below into the fresh buffer.
            this.dx = Float.NaN;
        }

        // Only rewritten when a value changes.
        if (dx != this.dx || dy != this.dy || radius != this.radius) {
            try (MemoryStack stack = MemoryStack.stackPush()) {
                Std140Builder data = Std140Builder.onStack(stack, SIZE)
                        .putVec2(dx, dy)
                        .putFloat(radius);

                RenderSystem.getDevice().createCommandEncoder().writeToBuffer(this.buffer.slice(), data.get());
            }
            this.dx = dx;
            this.dy = dy;
            this.radius = radius;
        }
        return this.buffer;
    }

    @Override
    public void close() {
        if (this.buffer != null) {
            this.buffer.close();
            this.buffer = null;
        }
    }
}
