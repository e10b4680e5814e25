// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.joml.Matrix4fc;
import org.joml.Vector3fc;
import org.joml.Vector4fc;

/** Writes per-draw transforms into uniform memory (std140: mat4, vec4, vec3 padded, mat4). */
public class DynamicUniforms {
    private static final int SIZE = 160;

    public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc colorModulator, Vector3fc modelOffset,
                                         Matrix4fc textureMatrix) {
        ByteBuffer bytes = ByteBuffer.allocateDirect(SIZE).order(ByteOrder.LITTLE_ENDIAN);
        modelView.get(0, bytes);
        colorModulator.get(64, bytes);
        modelOffset.get(80, bytes);
        textureMatrix.get(96, bytes);
        GpuBuffer buffer = new GpuBuffer("DynamicTransforms", GpuBuffer.USAGE_UNIFORM, SIZE);
        buffer.write(0, bytes);
        return buffer.slice();
    }
}
