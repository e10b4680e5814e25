package com.prilelor.client.rendering.world;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * The sky passes (Custom Sky, Aurora, Celestial): one draw without vertices, from which the
 * {@code core/sky} vertex shader makes a screen-filling triangle on the far plane, so only sky
 * pixels pass the depth test. The pass's three values travel in DynamicTransforms: the modulator
 * as ColorModulator, the offset as ModelOffset and the colours as TextureMat.
 */
public final class SkyPass {

    private SkyPass() {}

    /**
     * 0 by day, 1 by night, easing through dusk and dawn. The sun stands at the horizon at ticks
     * 0 and 12000 of the 24000-tick day, highest at 6000.
     */
    public static float nightFactor(long overworldClock) {
        float sunHeight = Mth.sin(Math.floorMod(overworldClock, 24000L) / 24000f * Mth.TWO_PI);
        // Full day while the sun is 0.1 above the horizon, full night once it is 0.2 below.
        float t = Math.clamp((0.1f - sunHeight) / 0.3f, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /** Draws one sky pass into the frame's target. */
    public static void draw(RenderPipeline pipeline, WorldFrame frame, Vector4f modulator, Vector3f offset,
                            Matrix4f colors) {
        RenderTarget target = frame.target();
        if (target.getColorTextureView() == null) {
            return;
        }
        GpuBufferSlice transforms = RenderSystem.getDynamicUniforms().writeTransform(
                frame.view(), modulator, offset, colors);
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Nebula sky " + pipeline.getLocation().getPath(),
                target.getColorTextureView(), Optional.empty(),
                target.getDepthTextureView(), OptionalDouble.empty())) {
            pass.setPipeline(pipeline);
            RenderSystem.bindDefaultUniforms(pass);
            pass.setUniform("DynamicTransforms", transforms);
            pass.draw(0, 3, 0, 1);
        }
    }
}
