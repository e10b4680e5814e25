package com.prilelor.client.rendering.world;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.buffers.BlurConfigBuffer;
import com.prilelor.client.rendering.buffers.ManagedTexture;
import com.prilelor.client.rendering.effects.GaussianBlur;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Optional;
import java.util.OptionalDouble;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.jspecify.annotations.Nullable;

/**
 * Draws the orbit orbs: a lit sphere per orb (ORB), a camera-facing halo quad around it
 * (ORB_HALO) and, when asked, a bloom of the orbs alone (ORB_EMISSIVE into a texture of its own,
 * blurred and added back). Each orb is one draw of a shared unit mesh whose DynamicTransforms
 * carry its place and size (ModelViewMat), colour and intensity (ColorModulator) and the clock
 * (ModelOffset.x). GPU objects are made on the first render.
 */
public final class OrbRenderer implements AutoCloseable {

    /** Sphere resolution: rings from pole to pole, and segments round each ring. */
    private static final int STACKS = 12;
    private static final int SLICES = 20;
    /** Two triangles per cell, each drawn from its own three vertices. */
    static final int SPHERE_VERTICES = STACKS * SLICES * 6;

    private @Nullable GpuBuffer sphere;
    private @Nullable GpuBuffer halo;
    private @Nullable ManagedTexture emissive;
    private @Nullable GaussianBlur blur;
    private @Nullable BlurConfigBuffer composite;

    /** Draws the frame's orbs into the target's colour and depth. */
    public void render(OrbFrame orbs, RenderTarget target, Matrix4f view) {
        if (target.getColorTextureView() == null) {
            return;
        }
        if (sphere == null) {
            sphere = sphere("Nebula orb sphere");
            halo = haloQuad();
        }

        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Nebula orbs", target.getColorTextureView(), Optional.empty(),
                target.getDepthTextureView(), OptionalDouble.empty())) {
            drawSpheres(pass, NebulaPipelines.ORB, orbs, view);
            if (orbs.haloIntensity > 0.01f) {
                RenderSystem.AutoStorageIndexBuffer quads = RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);
                pass.setPipeline(NebulaPipelines.ORB_HALO);
                pass.setVertexBuffer(0, halo.slice());
                pass.setIndexBuffer(quads.getBuffer(6), quads.type());
                for (int i = 0; i < orbs.count; i++) {
                    pass.setUniform("DynamicTransforms", transform(view, orbs, i, orbs.radius[i] * orbs.haloScale,
                            orbs.haloIntensity));
                    pass.drawIndexed(0, 0, 6, 1, 0);
                }
            }
        }

        if (orbs.bloom && orbs.bloomStrength > 0.01f) {
            bloom(orbs, target, view);
        }
    }

    /** One ORB or ORB_EMISSIVE draw of the sphere mesh per orb. */
    private void drawSpheres(RenderPass pass, RenderPipeline pipeline, OrbFrame orbs, Matrix4fc view) {
        RenderSystem.AutoStorageIndexBuffer triangles = RenderSystem.getSequentialBuffer(PrimitiveTopology.TRIANGLES);
        pass.setPipeline(pipeline);
        RenderSystem.bindDefaultUniforms(pass);
        pass.setVertexBuffer(0, sphere.slice());
        pass.setIndexBuffer(triangles.getBuffer(SPHERE_VERTICES), triangles.type());
        for (int i = 0; i < orbs.count; i++) {
            pass.setUniform("DynamicTransforms", transform(view, orbs, i, orbs.radius[i], orbs.intensity));
            pass.drawIndexed(0, 0, SPHERE_VERTICES, 1, 0);
        }
    }

    /**
     * The orbs' emission alone, drawn into a cleared texture against the depth the spheres just
     * wrote, blurred at quarter size and added onto the target.
     */
    private void bloom(OrbFrame orbs, RenderTarget target, Matrix4f view) {
        if (emissive == null) {
            emissive = new ManagedTexture("orb emission");
            blur = new GaussianBlur("orb bloom");
            composite = new BlurConfigBuffer("orb bloom composite");
        }
        emissive.ensureSize(target.width, target.height);
        blur.ensureSize(target.width, target.height, true);
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Nebula orb emission", emissive.view(), Optional.of(0),
                target.getDepthTextureView(), OptionalDouble.empty())) {
            drawSpheres(pass, NebulaPipelines.ORB_EMISSIVE, orbs, view);
        }
        blur.run(emissive.view(), orbs.bloomRadius, 2);

        GpuTextureView blurred = blur.output();
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Nebula orb bloom", target.getColorTextureView(), Optional.empty())) {
            pass.setPipeline(NebulaPipelines.COMPOSITE_ADD);
            pass.bindTexture("InSampler", blurred, RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR));
            pass.setUniform("BlurConfig", composite.get(0f, 0f, orbs.bloomStrength).slice());
            pass.draw(0, 3, 0, 1);
        }
    }

    /** ModelViewMat places a unit shape at the orb, scaled to {@code size}. */
    private static GpuBufferSlice transform(Matrix4fc view, OrbFrame orbs, int i, float size, float intensity) {
        int c = orbs.color[i];
        return RenderSystem.getDynamicUniforms().writeTransform(
                new Matrix4f(view).translate(orbs.x[i], orbs.y[i], orbs.z[i]).scale(size),
                new Vector4f(ColorUtil.red(c), ColorUtil.green(c), ColorUtil.blue(c), intensity),
                new Vector3f(orbs.time, 0f, 0f),
                new Matrix4f());
    }

    /** A unit sphere as separate triangles (POSITION only), uploaded once. */
    static GpuBuffer sphere(String label) {
        try (ByteBufferBuilder bytes = new ByteBufferBuilder(SPHERE_VERTICES * 12)) {
            BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.TRIANGLES, DefaultVertexFormat.POSITION);
            for (int s = 0; s < STACKS; s++) {
                for (int l = 0; l < SLICES; l++) {
                    // The four corners of the cell between two rings and two segments.
                    point(builder, s, l);
                    point(builder, s + 1, l);
                    point(builder, s + 1, l + 1);
                    point(builder, s, l);
                    point(builder, s + 1, l + 1);
                    point(builder, s, l + 1);
                }
            }
            try (MeshData mesh = builder.build()) {
                return RenderSystem.getDevice().createBuffer(() -> label, GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
            }
        }
    }

    private static void point(BufferBuilder builder, int stack, int slice) {
        double polar = Math.PI * stack / STACKS;
        double around = 2 * Math.PI * slice / SLICES;
        builder.addVertex((float) (Math.sin(polar) * Math.cos(around)), (float) Math.cos(polar),
                (float) (Math.sin(polar) * Math.sin(around)));
    }

    /** The halo quad, corners at ±1 in x and y; the shader turns it to face the camera. */
    private static GpuBuffer haloQuad() {
        try (ByteBufferBuilder bytes = new ByteBufferBuilder(48)) {
            BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION);
            builder.addVertex(-1f, -1f, 0f);
            builder.addVertex(-1f, 1f, 0f);
            builder.addVertex(1f, 1f, 0f);
            builder.addVertex(1f, -1f, 0f);
            try (MeshData mesh = builder.build()) {
                return RenderSystem.getDevice().createBuffer(() -> "Nebula orb halo", GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
            }
        }
    }

    @Override
    public void close() {
        if (sphere != null) {
            sphere.close();
            halo.close();
            sphere = null;
            halo = null;
        }
        if (emissive != null) {
            emissive.close();
            blur.close();
            composite.close();
            emissive = null;
        }
    }
}
