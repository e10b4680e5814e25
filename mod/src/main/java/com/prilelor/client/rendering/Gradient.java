package com.prilelor.client.rendering;

/** A gradient description: a direction and its colour stops. Colors are packed ARGB. */
public record Gradient(Direction direction, int[] colors) {

    public enum Direction { HORIZONTAL, VERTICAL, CORNERS }

    /** Horizontal gradient through the given colours. */
    public static Gradient horizontal(int... colors) {
        // The varargs array is stored as given, so changing it afterwards changes this gradient.
        return new Gradient(Direction.HORIZONTAL, colors);
    }

    /** Vertical gradient through the given colours. */
    public static Gradient vertical(int... colors) {
        return new Gradient(Direction.VERTICAL, colors);
    }

    /** Four-corner gradient: top-left, top-right, bottom-right, bottom-left. */
    public static Gradient corners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Corners go clockwise from the top-left.
        return new Gradient(Direction.CORNERS, new int[]{topLeft, topRight, bottomRight, bottomLeft});
    }

    /** A single-stop "gradient" (solid fill via the gradient path). */
    public static Gradient solid(int argb) {
        // One stop, with HORIZONTAL used only to pick the gradient path.
        return new Gradient(Direction.HORIZONTAL, new int[]{argb});
    }
}
