package com.prilelor.client.rendering.world;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Optional;
import java.util.OptionalDouble;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.jspecify.annotations.Nullable;

/**
 * Draws the energy bubble: the orb sphere mesh stretched into an ellipsoid on the additive SHIELD
 * pipeline. ColorModulator carries colour and intensity, ModelOffset the flow time, the impact
 * wave phase (-1 for none) and the hexagon pattern strength. The mesh is made on the first render.
 */
public final class ShieldRenderer implements AutoCloseable {

    private @Nullable GpuBuffer sphere;

    /** Draws one bubble centred at a camera-relative point with the given radii. */
    public void render(RenderTarget target, Matrix4fc view, float cx, float cy, float cz,
                       float rx, float ry, float rz, int argb, float intensity, float time,
                       float phase, float pattern) {
        if (target.getColorTextureView() == null) {
            return;
        }
        if (sphere == null) {
            sphere = OrbRenderer.sphere("Nebula shield sphere");
        }
        GpuBufferSlice transforms = RenderSystem.getDynamicUniforms().writeTransform(
                new Matrix4f(view).translate(cx, cy, cz).scale(rx, ry, rz),
                new Vector4f(ColorUtil.red(argb), ColorUtil.green(argb), ColorUtil.blue(argb), intensity),
                new Vector3f(time, phase, pattern),
                new Matrix4f());
        RenderSystem.AutoStorageIndexBuffer indices = RenderSystem.getSequentialBuffer(PrimitiveTopology.TRIANGLES);

        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Nebula shield", target.getColorTextureView(), Optional.empty(),
                target.getDepthTextureView(), OptionalDouble.empty())) {
            pass.setPipeline(NebulaPipelines.SHIELD);
            RenderSystem.bindDefaultUniforms(pass);
            pass.setUniform("DynamicTransforms", transforms);
            pass.setVertexBuffer(0, sphere.slice());
            pass.setIndexBuffer(indices.getBuffer(OrbRenderer.SPHERE_VERTICES), indices.type());
            pass.drawIndexed(0, 0, OrbRenderer.SPHERE_VERTICES, 1, 0);
        }
    }

    @Override
    public void close() {
        if (sphere != null) {
            sphere.close();
            sphere = null;
        }
    }
}
