// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.util;

/** Float math helpers. */
public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = PI / 2f;
    public static final float TWO_PI = PI * 2f;
    public static final float DEG_TO_RAD = PI / 180f;

    private Mth() {
    }

    public static float sin(double radians) {
        return (float) Math.sin(radians);
    }

    public static float cos(double radians) {
        return (float) Math.cos(radians);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** Interpolates angles in degrees the short way round. */
    public static float rotLerp(float delta, float start, float end) {
        float diff = (end - start) % 360f;
        if (diff >= 180f) {
            diff -= 360f;
        } else if (diff < -180f) {
            diff += 360f;
        }
        return start + delta * diff;
    }
}
