// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d;

/** How vertices form primitives: a quad takes 4 vertices (6 indices), a triangle 3. */
public enum PrimitiveTopology {
    QUADS, TRIANGLES;

    /** Indices drawn for this many vertices. */
    public int indexCount(int vertices) {
        return this == QUADS ? vertices / 4 * 6 : vertices;
    }
}
