/*
 * Each helper opens a ShapeElement builder over the rect, sets radius, fill and border as needed,
 * and submits it to the given GuiGraphicsExtractor. Gradients are dispatched on color count and
 * direction: four CORNERS colors become one quad with per-corner fills, a single color becomes a
 * plain rect, and more colors become one quad per adjacent pair.
 */
package com.prilelor.client.rendering;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/// Immediate-mode shape quads for the GUI: rects, rounded rects, outlines, circles and
/// gradients, all submitted through ShapeElement as ARGB colors.
public final class RoundedRenderer {

    private RoundedRenderer() {}

    public static void rect(GuiGraphicsExtractor g, float x, float y, float w, float h, float radius, int color) {
        ShapeElement.builder(x, y, w, h).radius(radius).fill(color).submit(g);
    }

    public static void rect(GuiGraphicsExtractor g, float x, float y, float w, float h, float radius, int fill, float borderWidth, int border) {
        ShapeElement.builder(x, y, w, h).radius(radius).fill(fill).border(borderWidth, border).submit(g);
    }

    public static void outline(GuiGraphicsExtractor g, float x, float y, float w, float h, float radius, float borderWidth, int color) {
        // Only the border is set; no fill() call is made.
        ShapeElement.builder(x, y, w, h).radius(radius).border(borderWidth, color).submit(g);
    }

    public static void circle(GuiGraphicsExtractor g, float cx, float cy, float r, int color) {
        // A square with corner radius r; for cx=10, cy=10, r=4 this is rect(6, 6, 8, 8, radius 4).
        rect(g, cx - r, cy - r, r * 2, r * 2, r, color);
    }

    public static void gradient(GuiGraphicsExtractor g, float x, float y, float w, float h, float radius, Gradient gradient) {
        // Border width 0 and border color 0.
        gradient(g, x, y, w, h, radius, gradient, 0f, 0);
    }

    /// Gradient fill with an optional border.
    public static void gradient(GuiGraphicsExtractor g, float x, float y, float w, float h, float radius, Gradient gradient,
                                float borderWidth, int border) {
        int[] c = gradient.colors();
        // An empty color array draws nothing.
        if (c.length == 0) return;
        // CORNERS with any other color count falls through to the single-color or segment paths
        // below.
        if (gradient.direction() == Gradient.Direction.CORNERS && c.length == 4) {
            ShapeElement.builder(x, y, w, h).radius(radius).fill(c[0], c[1], c[2], c[3]).border(borderWidth, border).submit(g);
            return;
        }
        if (c.length == 1) { rect(g, x, y, w, h, radius, c[0], borderWidth, border); return; }

        // Multiple stops: one segment per pair of adjacent colors, along x for HORIZONTAL
        // and along y otherwise.
        int segments = c.length - 1;
        boolean horizontal = gradient.direction() == Gradient.Direction.HORIZONTAL;
        for (int i = 0; i < segments; i++) {
            // For 3 colors, segments is 2: i=0 spans 0 to 0.5 from c[0] to c[1], and i=1 spans 0.5
            // to 1 from c[1] to c[2]; each builder gets the full rect, radius and border, and
            // segment or segmentY selects the slice.
            float s = i / (float) segments;
            float e = (i + 1) / (float) segments;
            ShapeElement.Builder b = ShapeElement.builder(x, y, w, h).radius(radius).border(borderWidth, border);
            if (horizontal)
                b.segment(s, e).fill(c[i], c[i + 1], c[i + 1], c[i]); // TL,TR,BR,BL along x
            else
                b.segmentY(s, e).fill(c[i], c[i], c[i + 1], c[i + 1]); // TL,TR,BR,BL along y
            b.submit(g);
        }
    }

    /// Gradient-colored border around a flat fill; the corner colors follow the gradient's direction.
    public static void gradientOutline(GuiGraphicsExtractor g, float x, float y, float w, float h,
                                       float radius, float borderWidth, Gradient gradient, int fill) {
        int[] c = gradient.colors();
        int tl, tr, br, bl;
        switch (gradient.direction()) {
            case CORNERS -> { tl = c[0]; tr = c[1]; br = c[2]; bl = c[3]; }
            case VERTICAL -> { tl = tr = c[0]; bl = br = c[c.length - 1]; }
            // HORIZONTAL and any other direction: the left corners take the first color and the
            // right corners the last.
            default -> { tl = bl = c[0]; tr = br = c[c.length - 1]; }
        }
        ShapeElement.builder(x, y, w, h).radius(radius).fill(fill)
                .border(borderWidth, tl, tr, br, bl).submit(g);
    }

}
