// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3x2fc;

/** Receives vertices: a position starts a vertex, the setters fill the attributes of that vertex. */
public interface VertexConsumer {
    /** Starts a vertex at (x, y) mapped through the 2D pose, with z 0. */
    VertexConsumer addVertexWith2DPose(Matrix3x2fc pose, float x, float y);

    /** Sets the colour, given as ARGB. */
    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);
}
