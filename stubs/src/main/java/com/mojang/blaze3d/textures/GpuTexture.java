// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.textures;

/** A texture's label and usage bits; it holds no pixels. */
public class GpuTexture implements AutoCloseable {
    public static final int USAGE_COPY_DST = 1;
    public static final int USAGE_TEXTURE_BINDING = 4;
    public static final int USAGE_RENDER_ATTACHMENT = 8;

    private final String label;
    private final int usage;
    private boolean closed;

    public GpuTexture(String label, int usage) {
        this.label = label;
        this.usage = usage;
    }

    public int usage() {
        return usage;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public String toString() {
        return label;
    }
}
