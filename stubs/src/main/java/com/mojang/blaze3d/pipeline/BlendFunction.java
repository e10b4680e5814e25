// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.pipeline;

/** How a draw's colour mixes with the target's. */
public record BlendFunction(String name) {
    public static final BlendFunction TRANSLUCENT = new BlendFunction("translucent");
    public static final BlendFunction ADDITIVE = new BlendFunction("additive");
}
