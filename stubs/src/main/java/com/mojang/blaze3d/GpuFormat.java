// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d;

/** Formats of vertex attributes and textures, with their size in bytes. */
public enum GpuFormat {
    RGB32_FLOAT(12), RGBA8_UNORM(4), RG32_FLOAT(8), RGBA32_FLOAT(16), DEPTH32_FLOAT(4);

    /** Bytes one value of this format takes. */
    public final int size;

    GpuFormat(int size) {
        this.size = size;
    }
}
