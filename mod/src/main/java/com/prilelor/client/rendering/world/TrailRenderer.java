package com.prilelor.client.rendering.world;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Optional;
import java.util.OptionalDouble;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Draws vertical ribbons through world space for the motion-trail module.
 * The ribbon fades from the head colour into the tail colour along its length.
 * One {@link ByteBufferBuilder} is reused for the renderer's lifetime.
 */
public final class TrailRenderer implements AutoCloseable {

    private final ByteBufferBuilder bytes = new ByteBufferBuilder(16384);

    /**
     * Draws one ribbon.
     *
     * @param px     sample x positions, parallel to {@code ages}
     * @param py     sample y positions, parallel to {@code ages}
     * @param pz     sample z positions, parallel to {@code ages}
     * @param ages   per-sample 0 (head) → 1 (tail)
     * @param count  number of valid samples
     */
    public void render(
            RenderTarget target,
            Matrix4fc view,
            float[] px, float[] py, float[] pz,
            float[] ages, int count,
            float bottom, float top,
            int headColor, int tailColor,
            float opacity) {
        // Fewer than two samples form no segment, and without a colour view there is nothing to
        // draw into. Each position array and ages must hold at least count entries.
        if (count < 2 || target.getColorTextureView() == null) {
            return;
        }

        // Each call starts a fresh builder over the shared bytes. The mesh built from them is
        // closed before returning, so the next call can reuse them.
        BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        // Four corners per segment: the two ends of the pair, each emitted for
        // the top and bottom of the ribbon.
        for (int i = 0; i < count - 1; i++) {
            // For example, age 0.5 between an opaque and a transparent colour gives alpha 128, and
            // opacity 0.5 then scales that to 64.
            int start = ColorUtil.fade(ColorUtil.mix(headColor, tailColor, ages[i]), opacity);
            int end = ColorUtil.fade(ColorUtil.mix(headColor, tailColor, ages[i + 1]), opacity);

            // The order bottom, top, top, bottom walks round the quad. U carries the age, and V
            // runs from 0 at the bottom to 1 at the top.
            builder.addVertex(px[i], py[i] + bottom, pz[i]).setUv(ages[i], 0f).setColor(start);
            builder.addVertex(px[i], py[i] + top, pz[i]).setUv(ages[i], 1f).setColor(start);
            builder.addVertex(px[i + 1], py[i + 1] + top, pz[i + 1]).setUv(ages[i + 1], 1f).setColor(end);
            builder.addVertex(px[i + 1], py[i + 1] + bottom, pz[i + 1]).setUv(ages[i + 1], 0f).setColor(end);
        }

        try (MeshData mesh = builder.build()) {
            if (mesh == null) {
                return;
            }

            GpuBuffer vertices = RenderSystem.getDevice().createBuffer(
                    () -> "Nebula trail vertices", GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
            // Three samples give two quads, which is eight vertices and twelve indices from the
            // shared quad index buffer.
            RenderSystem.AutoStorageIndexBuffer indices = RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);
            int indexCount = mesh.drawState().indexCount();

            GpuBufferSlice transforms = RenderSystem.getDynamicUniforms().writeTransform(
                    new Matrix4f(view),
                    new Vector4f(1f, 1f, 1f, 1f),
                    new Vector3f(),
                    new Matrix4f());

            // Resources close in reverse order, so the pass ends before the vertex buffer it reads
            // is released.
            try (GpuBuffer owned = vertices;
                 RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                         () -> "Nebula trail",
                         target.getColorTextureView(), Optional.empty(),
                         target.getDepthTextureView(), OptionalDouble.empty())) {
                pass.setPipeline(NebulaPipelines.TRAIL);
                RenderSystem.bindDefaultUniforms(pass);
                pass.setUniform("DynamicTransforms", transforms);
                pass.setVertexBuffer(0, owned.slice());
                pass.setIndexBuffer(indices.getBuffer(indexCount), indices.type());
                pass.drawIndexed(0, 0, indexCount, 1, 0);
            }
        }
    }

    @Override
    public void close() {
        bytes.close();
    }
}
