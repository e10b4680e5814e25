package com.prilelor.client.rendering.world;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4fc;
import org.joml.Quaternionfc;

/**
 * Per-frame state handed to world renderables: the render target, view matrix,
 * camera position and rotation, partial tick and elapsed seconds.
 */
public record WorldFrame(
        RenderTarget target,
        Matrix4fc view,
        Vec3 camera,
        Quaternionfc cameraRotation,
        float partialTick,
        float seconds) {

    /**
     * Converts world coordinates to coordinates relative to the camera.
     */
    public float rx(double x) {
        // Subtracting in double before the cast keeps precision: 30000000.25 minus 30000000 gives
        // 0.25, but floats near that size are 2 apart.
        return (float) (x - camera.x);
    }
    public float ry(double y) {
        return (float) (y - camera.y);
    }
    public float rz(double z) {
        return (float) (z - camera.z);
    }
}
