package com.prilelor.client.util;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Projects world points and boxes to GUI coordinates with an {@link EspContext}'s camera and matrix. */
public final class EspRenderer {

    private EspRenderer() {
    }

    /** A point in GUI coordinates. */
    public record ScreenPos(double x, double y) {
    }

    /**
     * Screen-space bounds of a projected box; {@code valid} is false when the bounds miss the
     * screen entirely.
     */
    public record ScreenBox(double minX, double minY, double maxX, double maxY, boolean valid) {
    }

    /** Returns {@code null} for a point at or behind the camera. */
    public static ScreenPos project(Vec3 point, Vec3 camera, Matrix4f matrix, int width, int height) {
        Vector4f clip = matrix.transform((float) (point.x - camera.x), (float) (point.y - camera.y),
                (float) (point.z - camera.z), 1f, new Vector4f());
        // A w near zero or below means the point is at or behind the camera, where dividing by w
        // would mirror it.
        if (clip.w < 0.01f) {
            return null;
        }
        // Clip space to GUI pixels with y flipped: x/w = 0 lands at width / 2.
        double x = (clip.x / clip.w * 0.5 + 0.5) * width;
        double y = (0.5 - clip.y / clip.w * 0.5) * height;
        return new ScreenPos(x, y);
    }

    /**
     * Projects the eight corners and takes their screen bounds. Returns {@code null} when any
     * corner is behind the camera, because the bounds of such a box are meaningless.
     */
    public static ScreenBox projectBox(AABB box, Vec3 camera, Matrix4f matrix, int width, int height) {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < 8; i++) {
            Vec3 corner = new Vec3((i & 1) == 0 ? box.minX : box.maxX,
                    (i & 2) == 0 ? box.minY : box.maxY,
                    (i & 4) == 0 ? box.minZ : box.maxZ);
            ScreenPos p = project(corner, camera, matrix, width, height);
            if (p == null) {
                return null;
            }
            minX = Math.min(minX, p.x());
            minY = Math.min(minY, p.y());
            maxX = Math.max(maxX, p.x());
            maxY = Math.max(maxY, p.y());
        }
        boolean onScreen = maxX >= 0 && maxY >= 0 && minX <= width && minY <= height;
        return new ScreenBox(minX, minY, maxX, maxY, onScreen);
    }

    /**
     * True when both ends exist and lie within one screen size of the screen edges, so a line
     * between them is worth drawing and stays short enough to rasterise.
     */
    public static boolean validLine(ScreenPos a, ScreenPos b, int width, int height) {
        return a != null && b != null && near(a, width, height) && near(b, width, height);
    }

    private static boolean near(ScreenPos p, int width, int height) {
        return p.x() >= -width && p.x() <= 2.0 * width && p.y() >= -height && p.y() <= 2.0 * height;
    }
}
