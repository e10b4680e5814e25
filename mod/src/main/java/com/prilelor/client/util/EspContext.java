package com.prilelor.client.util;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * One frame's world-to-screen projection state: the camera position, the camera's view-rotation
 * projection matrix and the GUI-scaled screen size. Pass the fields to {@link EspRenderer}.
 */
public final class EspContext {
    public final Vec3 camera;
    public final Matrix4f matrix;
    public final int width;
    public final int height;

    private EspContext(Vec3 camera, Matrix4f matrix, int width, int height) {
        this.camera = camera;
        this.matrix = matrix;
        this.width = width;
        this.height = height;
    }

    /** Returns {@code null} when there is no world to project. */
    public static EspContext create(Minecraft mc, GuiGraphicsExtractor ctx) {
        if (mc.level == null || mc.player == null) {
            return null;
        }
        Camera camera = mc.gameRenderer.mainCamera();
        return new EspContext(camera.position(), camera.getViewRotationProjectionMatrix(new Matrix4f()),
                ctx.guiWidth(), ctx.guiHeight());
    }
}
