// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;

import org.joml.Matrix4fc;
import org.joml.Vector3fc;
import org.joml.Vector4fc;

/** Per-draw transforms in uniform memory (std140: mat4, vec4, vec3 padded, mat4); the stand-in keeps no values. */
public class DynamicUniforms {
    private static final int SIZE = 160;

    public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc colorModulator, Vector3fc modelOffset,
                                         Matrix4fc textureMatrix) {
        return new GpuBuffer("DynamicTransforms", GpuBuffer.USAGE_UNIFORM, SIZE).slice();
    }
}
