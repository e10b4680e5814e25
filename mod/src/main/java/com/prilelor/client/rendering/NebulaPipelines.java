/*
 * Declares the mod's GPU render pipelines as static constants built when the class initialises,
 * grouped into GUI shape quads, blur and bloom post passes, orb and shield meshes, trails,
 * additive glow quads and sky passes. Three private factories (glowQuad, skyPass and post) build
 * the pipelines that share a setup and differ only in name, fragment shader or blend, and id()
 * places the mod's resources in the "nebula" namespace. Static fields initialise in textual order,
 * so the vertex formats and the config layout sit above the pipelines that read them. ALL collects
 * the 18 pipelines, and verifyOnce compiles each of them once and logs the results.
 */
package com.prilelor.client.rendering;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.BindGroupLayout;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;
import com.prilelor.client.NebulaClient;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.resources.Identifier;

/// Every nebula pipeline in one place; ALL lists them for the one-time compile check.
public final class NebulaPipelines {

    /// Vertex layout of the shape quads: position, fill color, UV, rect data, border color and
    /// shape parameters. RECT_DATA / BORDER_COLOR / SHAPE_PARAMS are its custom elements.
    public static final VertexFormat SHAPE_FORMAT = VertexFormat.builder(0)
            .addAttribute("Position", GpuFormat.RGB32_FLOAT)
            .addAttribute("Color", GpuFormat.RGBA8_UNORM)
            .addAttribute("UV0", GpuFormat.RG32_FLOAT)
            .addAttribute("RectData", GpuFormat.RGBA32_FLOAT)
            .addAttribute("BorderColor", GpuFormat.RGBA8_UNORM)
            .addAttribute("ShapeParams", GpuFormat.RGBA32_FLOAT)
            .build();

    /**
     * Has no attributes, so pipelines bound to it read no vertex data; post() and skyPass() both
     * bind it, and it is declared above them because static fields initialise in textual order.
     */
    public static final VertexFormat EMPTY_FORMAT = VertexFormat.builder(0).build();

    // Uniform block bound by the post passes that take a config.
    private static final BindGroupLayout BLUR_CONFIG_LAYOUT = BindGroupLayout.builder()
            .withUniform("BlurConfig", UniformType.UNIFORM_BUFFER)
            .build();

    /**
     * Looked up by the same names passed to addAttribute above, so renaming an attribute there
     * means renaming it here; SHAPE_FORMAT must stay declared above these lines, since static
     * fields initialise in textual order.
     */
    public static final VertexFormatElement RECT_DATA = SHAPE_FORMAT.getElement("RectData");
    public static final VertexFormatElement BORDER_COLOR = SHAPE_FORMAT.getElement("BorderColor");
    public static final VertexFormatElement SHAPE_PARAMS = SHAPE_FORMAT.getElement("ShapeParams");

    // ── shape quads ──

    public static final RenderPipeline SHAPE = RenderPipeline.builder()
            .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
            .withLocation(id("pipeline/shape"))
            .withVertexShader(id("core/shape"))
            .withFragmentShader(id("core/shape"))
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withVertexBinding(0, SHAPE_FORMAT)
            .withPrimitiveTopology(PrimitiveTopology.QUADS)
            .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
            .build();

    // Same vertex shader + format as SHAPE, with its own fragment shader and a sampler.
    public static final RenderPipeline GLASS = RenderPipeline.builder()
            .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
            .withBindGroupLayout(BindGroupLayouts.GLOBALS)
            .withLocation(id("pipeline/glass"))
            .withVertexShader(id("core/shape"))
            .withFragmentShader(id("core/glass"))
            .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withVertexBinding(0, SHAPE_FORMAT)
            .withPrimitiveTopology(PrimitiveTopology.QUADS)
            .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
            .build();

    // ── post passes: blur + bloom ──

    public static final RenderPipeline GAUSSIAN = post("gaussian", true).build();
    /**
     * Built without the BlurConfig uniform, so only the input sampler group is bound; GAUSSIAN,
     * COMPOSITE_ADD and BRIGHTPASS pass true and also get BLUR_CONFIG_LAYOUT.
     */
    public static final RenderPipeline DOWNSAMPLE = post("downsample", false).build();
    /**
     * The only post pass given an explicit color target, with ADDITIVE blending; adding it here is
     * possible because post() returns an unbuilt builder.
     */
    public static final RenderPipeline COMPOSITE_ADD = post("composite", true)
            .withColorTargetState(new ColorTargetState(BlendFunction.ADDITIVE))
            .build();
    public static final RenderPipeline BRIGHTPASS = post("brightpass", true).build();

    // ── orb mesh draws (halo is a quad) ──

    public static final RenderPipeline ORB = RenderPipeline.builder()
            .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
            .withLocation(id("pipeline/orb"))
            .withVertexShader(id("core/orb"))
            .withFragmentShader(id("core/orb"))
            .withVertexBinding(0, DefaultVertexFormat.POSITION)
            .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, true))
            .withCull(false)
            .build();

    /// Same shaders as ORB minus depth writes.
    public static final RenderPipeline ORB_EMISSIVE = RenderPipeline.builder()
            .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
            .withLocation(id("pipeline/orb_emissive"))
            .withVertexShader(id("core/orb"))
            .withFragmentShader(id("core/orb"))
            .withVertexBinding(0, DefaultVertexFormat.POSITION)
            .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
            .withCull(false)
            .build();

    /// Own vertex and fragment shader; additive, depth-tested (LEQUAL) without depth writes.
    public static final RenderPipeline ORB_HALO = RenderPipeline.builder()
            .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
            .withLocation(id("pipeline/orb_halo"))
            .withVertexShader(id("core/orb_halo"))
            .withFragmentShader(id("core/orb_halo"))
            .withVertexBinding(0, DefaultVertexFormat.POSITION)
            .withPrimitiveTopology(PrimitiveTopology.QUADS)
            .withColorTargetState(new ColorTargetState(BlendFunction.ADDITIVE))
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
            .withCull(false)
            .build();

    // ── ribbon trails ──

    public static final RenderPipeline TRAIL = RenderPipeline.builder()
            .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
            .withLocation(id("pipeline/trail"))
            .withVertexShader(id("core/trail"))
            .withFragmentShader(id("core/trail"))
            .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
            .withPrimitiveTopology(PrimitiveTopology.QUADS)
            .withColorTargetState(new ColorTargetState(BlendFunction.ADDITIVE))
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
            .withCull(false)
            .build();

    // ── additive glow quads (fragments: core/<name>) ──

    /// Additive quad on the trail vertex shader: depth-tested, no depth write, no cull.
    private static RenderPipeline glowQuad(String name) {
        // For example glowQuad("glow_ring") yields location nebula:pipeline/glow_ring with
        // fragment nebula:core/glow_ring over vertex nebula:core/trail, so each name needs a
        // matching fragment shader and gives its own location.
        return RenderPipeline.builder()
                .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
                .withLocation(id("pipeline/" + name))
                .withVertexShader(id("core/trail"))
                .withFragmentShader(id("core/" + name))
                .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
                .withPrimitiveTopology(PrimitiveTopology.QUADS)
                .withColorTargetState(new ColorTargetState(BlendFunction.ADDITIVE))
                .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
                .withCull(false)
                .build();
    }

    /**
     * GLOW_RING, GLOW_SPARK and BLOCK_GLOW share every setting and differ only in location and
     * fragment shader.
     */
    public static final RenderPipeline GLOW_RING = glowQuad("glow_ring");
    public static final RenderPipeline GLOW_SPARK = glowQuad("glow_spark");
    public static final RenderPipeline BLOCK_GLOW = glowQuad("block_glow");

    // ── sky passes (sky vertex shader + per-pass fragments) ──

    /// Sky pass with the given fragment shader and blend; uses EMPTY_FORMAT, so the vertex
    /// shader supplies the geometry.
    private static RenderPipeline skyPass(String fragment, BlendFunction blend) {
        // Binds GLOBALS, MATRICES_PROJECTION and FOG; for example skyPass("aurora", ADDITIVE)
        // gives location nebula:pipeline/aurora and fragment nebula:core/aurora over the shared
        // nebula:core/sky vertex shader.
        return RenderPipeline.builder()
                .withBindGroupLayout(BindGroupLayouts.GLOBALS)
                .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
                .withBindGroupLayout(BindGroupLayouts.FOG)
                .withLocation(id("pipeline/" + fragment))
                .withVertexShader(id("core/sky"))
                .withFragmentShader(id("core/" + fragment))
                .withVertexBinding(0, EMPTY_FORMAT)
                .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
                .withColorTargetState(new ColorTargetState(blend))
                .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
                .withCull(false)
                .build();
    }

    /**
     * SKY and CELESTIAL blend translucently while AURORA blends additively.
     */
    public static final RenderPipeline SKY = skyPass("sky", BlendFunction.TRANSLUCENT);
    public static final RenderPipeline AURORA = skyPass("aurora", BlendFunction.ADDITIVE);
    public static final RenderPipeline CELESTIAL = skyPass("celestial", BlendFunction.TRANSLUCENT);
    /// Wing glow, drawn as a glow quad on the trail vertex shader.
    public static final RenderPipeline WINGS = glowQuad("wings");

    // ── shield (orb vertex shader + the shield fragment) ──

    public static final RenderPipeline SHIELD = RenderPipeline.builder()
            .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
            .withLocation(id("pipeline/shield"))
            .withVertexShader(id("core/orb"))
            .withFragmentShader(id("core/shield"))
            .withVertexBinding(0, DefaultVertexFormat.POSITION)
            .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
            .withColorTargetState(new ColorTargetState(BlendFunction.ADDITIVE))
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
            .withCull(false)
            .build();

    // ── registry ──

    public static final List<RenderPipeline> ALL = List.of(
            SHAPE, GLASS,
            GAUSSIAN, DOWNSAMPLE, COMPOSITE_ADD, BRIGHTPASS,
            ORB, ORB_EMISSIVE, ORB_HALO,
            TRAIL,
            GLOW_RING, GLOW_SPARK, BLOCK_GLOW,
            SKY, AURORA, CELESTIAL,
            WINGS, SHIELD
    );

    /**
     * Guards verifyOnce; it stays false until the first call that finds no overlay showing.
     */
    private static boolean verified;

    private NebulaPipelines() {}

    /// Precompiles every pipeline once, after the loading overlay is gone, and logs how many
    /// compiled plus each one that failed.
    public static void verifyOnce() {
        // While the loading overlay is still shown the call returns without setting verified, so a
        // later call tries again; after a completed run every call returns here.
        if (verified || Minecraft.getInstance().gui.overlay() != null) return;
        // Set before compiling, so a pipeline that fails is logged once and not retried on later
        // calls.
        verified = true;
        int ok = 0;
        // Walks ALL, so a pipeline missing from that list is never checked here.
        for (RenderPipeline pipeline : ALL) {
            // Each pipeline is precompiled on the current render device; a valid result counts
            // toward ok, any other is logged by its location.
            if (RenderSystem.getDevice().precompilePipeline(pipeline).isValid()) {
                ok++;
            } else {
                NebulaClient.LOGGER.error("[Nebula] Shader pipeline {} failed to compile", pipeline.getLocation());
            }
        }
        // For example one failure among the 18 listed pipelines logs 17/18.
        NebulaClient.LOGGER.info("[Nebula] GPU pipelines compiled: {}/{}", ok, ALL.size());
    }

    /**
     * Returns the builder unbuilt so callers can add more state, as COMPOSITE_ADD does. For
     * example post("gaussian", true) gives location nebula:pipeline/post_gaussian, fragment
     * nebula:post/gaussian, and the vertex shader core/screenquad from the default minecraft
     * namespace rather than nebula.
     */
    private static RenderPipeline.Builder post(String name, boolean configUniform) {
        RenderPipeline.Builder builder = RenderPipeline.builder()
                .withLocation(id("pipeline/post_" + name))
                .withVertexShader(Identifier.withDefaultNamespace("core/screenquad"))
                .withFragmentShader(id("post/" + name))
                .withBindGroupLayout(BindGroupLayouts.IN_SAMPLER)
                .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
                .withVertexBinding(0, EMPTY_FORMAT)
                .withPrimitiveTopology(PrimitiveTopology.TRIANGLES);
        // Adds the BlurConfig uniform block; BLUR_CONFIG_LAYOUT must be declared above the
        // pipelines that call post(), or it would still be null here during static initialisation.
        if (configUniform) {
            builder.withBindGroupLayout(BLUR_CONFIG_LAYOUT);
        }
        return builder;
    }

    private static Identifier id(String path) {
        // Puts every nebula shader and pipeline location in the nebula namespace; id("core/orb")
        // gives nebula:core/orb.
        return Identifier.fromNamespaceAndPath("nebula", path);
    }
}
