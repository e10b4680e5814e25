package com.prilelor.client.rendering;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Shadows and glows, drawn as {@link ShapeElement}s with a soft edge.
 */
public final class GlowRenderer {
    private GlowRenderer() {}

    /** Drop shadow under a panel: soft darkening just outside the rect. */
    public static void shadow(GuiGraphicsExtractor graphics, float x, float y, float w, float h, float radius,
                              float size, int color) {
        // A non-positive size draws nothing.
        if (size <= 0) return;
        ShapeElement.builder(x, y, w, h).radius(radius)
                .fill(color)
                .soft(size, 1f, false)
                .submit(graphics);
    }

    /** Soft-edged rectangle fading outward from its bounds. */
    public static void softRect(GuiGraphicsExtractor graphics, float x, float y, float w, float h, float size,
                                int color, float intensity) {
        // No radius, so corners stay square, and nothing is skipped for zero size or intensity.
        ShapeElement.builder(x, y, w, h).fill(color).soft(size, intensity, false).submit(graphics);
    }

    /** A core that bleeds colour outward and dissolves smoothly (halo rendering). */
    public static void glow(GuiGraphicsExtractor graphics, float x, float y, float w, float h, float radius,
                            float size, int color, float intensity) {
        // Skipped when either size or intensity is non-positive.
        if (size <= 0 || intensity <= 0) return;
        ShapeElement.builder(x, y, w, h).radius(radius)
                .fill(color)
                .soft(size, intensity, true)
                .submit(graphics);
    }
}
