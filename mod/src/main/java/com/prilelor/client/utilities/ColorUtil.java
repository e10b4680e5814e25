/*
 * Helpers for colours packed as ARGB ints. They read and replace the alpha byte, scale it,
 * interpolate channel by channel, convert through HSV with java.awt.Color, and return channels as
 * 0–1 floats or as a hex string.
 */
package com.prilelor.client.utilities;

import java.awt.Color;
import java.util.Locale;

/**
 * Packed-ARGB colour handling shared by every renderer and module.
 */
public final class ColorUtil {

    private ColorUtil() {}

    public static int alpha(int color) {
        // The unsigned shift makes opaque alpha read as 255, not -1.
        return color >>> 24;
    }

    public static int withAlpha(int color, int alpha) {
        // Out-of-range alpha is clamped, so 300 becomes 255 and RGB is kept.
        return Math.clamp(alpha, 0, 255) << 24 | (color & 0x00FFFFFF);
    }

    public static int withAlpha(int color, float alpha) {
        // 0.5 scales to round(127.5), which is 128.
        return withAlpha(color, Math.round(alpha * 255f));
    }

    public static int fade(int color, float factor) {
        // Scales the existing alpha, so alpha 200 faded by 0.5 gives 100.
        return withAlpha(color, Math.round(alpha(color) * Math.clamp(factor, 0f, 1f)));
    }

    /**
     * Linearly interpolates between two packed colours in straight 8-bit
     * channel space, with {@code t} clamped to [0, 1].
     */
    public static int mix(int a, int b, float t) {
        t = Math.clamp(t, 0f, 1f);

        int aa = a >>> 24;
        int ar = (a >> 16) & 0xFF;
        int ag = (a >> 8) & 0xFF;
        int ab = a & 0xFF;

        int ba = b >>> 24;
        int br = (b >> 16) & 0xFF;
        int bg = (b >> 8) & 0xFF;
        int bb = b & 0xFF;

        // Each result lies between its two input bytes, so no channel spills into its neighbour.
        // For example, alpha 0 mixed with 255 at t 0.5 gives 128.
        return (Math.round(aa + (ba - aa) * t) << 24)
                | (Math.round(ar + (br - ar) * t) << 16)
                | (Math.round(ag + (bg - ag) * t) << 8)
                | Math.round(ab + (bb - ab) * t);
    }

    public static int brighten(int color, float amount) {
        // Moves toward white at the same alpha, and amount 1 gives pure white.
        return mix(color, color | 0x00FFFFFF, amount);
    }

    /**
     * Converts HSV (hue as a fraction of a full turn, as {@link Color#HSBtoRGB}
     * takes it) to packed ARGB.
     */
    public static int hsv(float hue, float saturation, float value, int alpha) {
        // The opaque alpha from HSBtoRGB is masked off before the given alpha is applied.
        int rgb = Color.HSBtoRGB(hue, saturation, value) & 0x00FFFFFF;
        return alpha << 24 | rgb;
    }

    public static float[] toHsv(int color) {
        return Color.RGBtoHSB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, null);
    }

    public static float red(int color) {
        return ((color >> 16) & 0xFF) / 255f;
    }

    public static float green(int color) {
        return ((color >> 8) & 0xFF) / 255f;
    }

    public static float blue(int color) {
        return (color & 0xFF) / 255f;
    }

    public static String hex(int color) {
        // Only six RGB digits are written, so alpha is dropped.
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }
}
