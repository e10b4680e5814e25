package com.prilelor.client.rendering.world;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;

import java.util.Optional;
import java.util.OptionalDouble;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.jspecify.annotations.Nullable;

/**
 * Collects additive glow quads in camera-relative coordinates between {@link #begin} and
 * {@link #end}, then draws them in one call. UV runs 0..1 across every quad, and the three
 * floats given to {@code end} reach the fragment shader as DynamicTransforms' ModelOffset.
 */
public final class GlowBatch implements AutoCloseable {

    private final ByteBufferBuilder bytes = new ByteBufferBuilder(16384);
    /** Camera right and up, scaled per billboard. */
    private final Vector3f right = new Vector3f();
    private final Vector3f up = new Vector3f();

    private @Nullable BufferBuilder builder;
    private @Nullable WorldFrame frame;

    /** Starts a batch for this frame; a batch begun earlier and never ended is dropped. */
    public void begin(WorldFrame frame) {
        discard();
        this.frame = frame;
        frame.cameraRotation().transform(right.set(1f, 0f, 0f));
        frame.cameraRotation().transform(up.set(0f, 1f, 0f));
        builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
    }

    /** A square facing the camera, {@code half} from its centre to each edge. */
    public void billboard(float x, float y, float z, float half, int argb) {
        float rx = right.x * half, ry = right.y * half, rz = right.z * half;
        float ux = up.x * half, uy = up.y * half, uz = up.z * half;
        quad(x - rx - ux, y - ry - uy, z - rz - uz,
                x - rx + ux, y - ry + uy, z - rz + uz,
                x + rx + ux, y + ry + uy, z + rz + uz,
                x + rx - ux, y + ry - uy, z + rz - uz, argb);
    }

    /** A horizontal square disc of the given radius, centred on the point. */
    public void flat(float x, float y, float z, float radius, int argb) {
        quad(x - radius, y, z - radius, x - radius, y, z + radius,
                x + radius, y, z + radius, x + radius, y, z - radius, argb);
    }

    /** The six faces of an axis-aligned box. */
    public void box(float x0, float y0, float z0, float x1, float y1, float z1, int argb) {
        quad(x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, argb);
        quad(x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0, argb);
        quad(x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0, argb);
        quad(x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, argb);
        quad(x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, argb);
        quad(x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1, argb);
    }

    /** Four corners walked round the quad; UV is (0,0), (1,0), (1,1), (0,1) in that order. */
    public void quad(float x0, float y0, float z0, float x1, float y1, float z1,
                     float x2, float y2, float z2, float x3, float y3, float z3, int argb) {
        builder.addVertex(x0, y0, z0).setUv(0f, 0f).setColor(argb);
        builder.addVertex(x1, y1, z1).setUv(1f, 0f).setColor(argb);
        builder.addVertex(x2, y2, z2).setUv(1f, 1f).setColor(argb);
        builder.addVertex(x3, y3, z3).setUv(0f, 1f).setColor(argb);
    }

    /** Draws the batch once into the frame's target; a batch without geometry draws nothing. */
    public void end(RenderPipeline pipeline, float p1, float p2, float p3) {
        BufferBuilder open = builder;
        builder = null;
        RenderTarget target = frame.target();
        try (MeshData mesh = open.build()) {
            if (mesh == null || target.getColorTextureView() == null) {
                return;
            }
            GpuBuffer vertices = RenderSystem.getDevice().createBuffer(
                    () -> "Nebula glow vertices", GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
            RenderSystem.AutoStorageIndexBuffer indices = RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);
            int indexCount = mesh.drawState().indexCount();
            GpuBufferSlice transforms = RenderSystem.getDynamicUniforms().writeTransform(
                    frame.view(),
                    new Vector4f(1f, 1f, 1f, 1f),
                    new Vector3f(p1, p2, p3),
                    new Matrix4f());

            try (GpuBuffer owned = vertices;
                 RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                         () -> "Nebula glow " + pipeline.getLocation().getPath(),
                         target.getColorTextureView(), Optional.empty(),
                         target.getDepthTextureView(), OptionalDouble.empty())) {
                pass.setPipeline(pipeline);
                RenderSystem.bindDefaultUniforms(pass);
                pass.setUniform("DynamicTransforms", transforms);
                pass.setVertexBuffer(0, owned.slice());
                pass.setIndexBuffer(indices.getBuffer(indexCount), indices.type());
                pass.drawIndexed(0, 0, indexCount, 1, 0);
            }
        }
    }

    /** Drops an unended batch, releasing what it built. */
    private void discard() {
        if (builder != null) {
            MeshData mesh = builder.build();
            if (mesh != null) {
                mesh.close();
            }
            builder = null;
        }
    }

    @Override
    public void close() {
        discard();
        bytes.close();
    }
}
