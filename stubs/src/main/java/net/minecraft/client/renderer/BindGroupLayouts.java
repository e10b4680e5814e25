// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.BindGroupLayout;
import com.mojang.blaze3d.shaders.UniformType;

/** The game's shared bind group layouts: the uniforms and samplers a pipeline using one must have bound. */
public final class BindGroupLayouts {
    public static final BindGroupLayout MATRICES_PROJECTION = BindGroupLayout.builder()
            .withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
            .withUniform("Projection", UniformType.UNIFORM_BUFFER)
            .build();
    public static final BindGroupLayout GLOBALS = BindGroupLayout.builder()
            .withUniform("Globals", UniformType.UNIFORM_BUFFER)
            .build();
    public static final BindGroupLayout FOG = BindGroupLayout.builder()
            .withUniform("Fog", UniformType.UNIFORM_BUFFER)
            .build();
    public static final BindGroupLayout SAMPLER0 = BindGroupLayout.builder().withSampler("Sampler0").build();
    public static final BindGroupLayout IN_SAMPLER = BindGroupLayout.builder().withSampler("InSampler").build();

    private BindGroupLayouts() {
    }
}
