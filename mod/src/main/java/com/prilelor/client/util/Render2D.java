package com.prilelor.client.util;

import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Small 2D drawing helpers built from plain fills; coordinates are corners, not sizes. */
public final class Render2D {

    private Render2D() {
    }

    /**
     * Fills a rectangle with rounded corners, one fill per corner row plus one for the middle. The
     * radius is capped at half the shorter side.
     */
    public static void rounded(GuiGraphicsExtractor ctx, int x1, int y1, int x2, int y2, int radius, int argb) {
        if (x2 <= x1 || y2 <= y1) {
            return;
        }
        int r = Math.max(0, Math.min(radius, Math.min(x2 - x1, y2 - y1) / 2));
        for (int i = 0; i < r; i++) {
            // Inset of the row whose centre is i + 0.5 px inside the corner circle's top.
            double dy = r - i - 0.5;
            int inset = (int) Math.round(r - Math.sqrt(r * r - dy * dy));
            ctx.fill(x1 + inset, y1 + i, x2 - inset, y1 + i + 1, argb);
            ctx.fill(x1 + inset, y2 - i - 1, x2 - inset, y2 - i, argb);
        }
        ctx.fill(x1, y1 + r, x2, y2 - r, argb);
    }

    public static int withAlpha(int argb, int alpha) {
        return ColorUtil.withAlpha(argb, alpha);
    }

    /** Left-to-right gradient drawn as {@code strips} vertical bands. */
    public static void gradient(GuiGraphicsExtractor ctx, int x1, int y1, int x2, int y2, int from, int to, int strips) {
        int width = x2 - x1;
        if (width <= 0 || y2 <= y1) {
            return;
        }
        int n = Math.max(1, Math.min(strips, width));
        for (int i = 0; i < n; i++) {
            int left = x1 + width * i / n;
            int right = x1 + width * (i + 1) / n;
            ctx.fill(left, y1, right, y2, mix(from, to, n == 1 ? 0f : i / (float) (n - 1)));
        }
    }

    public static int mix(int a, int b, float t) {
        return ColorUtil.mix(a, b, t);
    }

    /** Inclusive on all four edges. */
    public static boolean inside(int px, int py, int x1, int y1, int x2, int y2) {
        return px >= x1 && px <= x2 && py >= y1 && py <= y2;
    }

    /**
     * Draws a straight line as square pixels of the given thickness, merging pixels that share a
     * row (or a column, for steep lines) into one fill. Parts outside the screen are skipped.
     */
    public static void line(GuiGraphicsExtractor ctx, int x1, int y1, int x2, int y2, int thickness, int argb) {
        int t = Math.max(1, thickness);
        int half = t / 2;
        int dx = x2 - x1;
        int dy = y2 - y1;
        boolean steep = Math.abs(dy) > Math.abs(dx);
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        if (steps == 0) {
            ctx.fill(x1 - half, y1 - half, x1 - half + t, y1 - half + t, argb);
            return;
        }
        int w = ctx.guiWidth();
        int h = ctx.guiHeight();
        // A run collects consecutive pixels on the same row (or column, when steep).
        int runStart = 0;
        int runFixed = 0;
        int runEnd = 0;
        boolean inRun = false;
        for (int i = 0; i <= steps; i++) {
            int x = x1 + (int) Math.round(dx * (double) i / steps);
            int y = y1 + (int) Math.round(dy * (double) i / steps);
            boolean visible = x + t > 0 && x - t < w && y + t > 0 && y - t < h;
            int fixed = steep ? x : y;
            int moving = steep ? y : x;
            if (inRun && visible && fixed == runFixed) {
                runEnd = moving;
                continue;
            }
            if (inRun) {
                fillRun(ctx, steep, runFixed, runStart, runEnd, half, t, argb);
                inRun = false;
            }
            if (visible) {
                runStart = moving;
                runEnd = moving;
                runFixed = fixed;
                inRun = true;
            }
        }
        if (inRun) {
            fillRun(ctx, steep, runFixed, runStart, runEnd, half, t, argb);
        }
    }

    private static void fillRun(GuiGraphicsExtractor ctx, boolean steep, int fixed, int a, int b, int half, int t, int argb) {
        int lo = Math.min(a, b) - half;
        int hi = Math.max(a, b) - half + t;
        if (steep) {
            ctx.fill(fixed - half, lo, fixed - half + t, hi, argb);
        } else {
            ctx.fill(lo, fixed - half, hi, fixed - half + t, argb);
        }
    }
}
