// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.DynamicUniforms;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.jspecify.annotations.Nullable;

/** The render thread's shared GPU state: device, samplers, index buffers, default uniforms and the model-view matrix. */
public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();
    private static final DynamicUniforms DYNAMIC_UNIFORMS = new DynamicUniforms();
    private static final Map<PrimitiveTopology, AutoStorageIndexBuffer> SEQUENTIAL = new EnumMap<>(PrimitiveTopology.class);
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final int UNIFORM = GpuBuffer.USAGE_UNIFORM | GpuBuffer.USAGE_COPY_DST;
    private static final GpuBuffer PROJECTION = new GpuBuffer("Projection", UNIFORM, 64);
    private static final GpuBuffer FOG = new GpuBuffer("Fog", UNIFORM, 48);
    private static final GpuBuffer GLOBALS = new GpuBuffer("Globals", UNIFORM, 32);
    private static final GpuBuffer LIGHTING = new GpuBuffer("Lighting", UNIFORM, 32);

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    public static DynamicUniforms getDynamicUniforms() {
        return DYNAMIC_UNIFORMS;
    }

    public static AutoStorageIndexBuffer getSequentialBuffer(PrimitiveTopology topology) {
        return SEQUENTIAL.computeIfAbsent(topology, AutoStorageIndexBuffer::new);
    }

    /** The model-view matrix of the pass being rendered (the camera rotation during the level pass). */
    public static Matrix4f getModelViewMatrixCopy() {
        return new Matrix4f(MODEL_VIEW);
    }

    public static void setModelViewMatrix(Matrix4fc matrix) {
        MODEL_VIEW.set(matrix);
    }

    /** Binds the frame's Projection, Fog, Globals and Lighting uniforms. */
    public static void bindDefaultUniforms(RenderPass pass) {
        pass.setUniform("Projection", PROJECTION.slice());
        pass.setUniform("Fog", FOG.slice());
        pass.setUniform("Globals", GLOBALS.slice());
        pass.setUniform("Lighting", LIGHTING.slice());
    }

    /** Index buffer for sequential vertices (quads as two triangles), grown as larger draws ask; it holds no indices. */
    public static final class AutoStorageIndexBuffer {
        private final PrimitiveTopology topology;
        private @Nullable GpuBuffer buffer;
        private VertexFormat.IndexType type = VertexFormat.IndexType.SHORT;
        private int indexCount;

        AutoStorageIndexBuffer(PrimitiveTopology topology) {
            this.topology = topology;
        }

        public GpuBuffer getBuffer(int needed) {
            if (buffer == null || needed > indexCount) {
                int count = Math.max(needed, indexCount * 2);
                int vertices = topology == PrimitiveTopology.QUADS ? (count + 5) / 6 * 4 : count;
                count = topology.indexCount(vertices);
                type = VertexFormat.IndexType.least(vertices);
                if (buffer != null) {
                    buffer.close();
                }
                buffer = DEVICE.createBuffer(() -> "Auto Storage index buffer " + topology, GpuBuffer.USAGE_INDEX, (long) count * type.bytes);
                indexCount = count;
            }
            return buffer;
        }

        public VertexFormat.IndexType type() {
            return type;
        }
    }
}
