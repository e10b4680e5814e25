// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.pipeline;

/** A pipeline after its shaders were looked up; invalid when one is missing. */
public final class CompiledRenderPipeline {
    private final boolean valid;

    public CompiledRenderPipeline(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
