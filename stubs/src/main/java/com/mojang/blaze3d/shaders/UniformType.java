// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.shaders;

/** Kinds of uniforms a bind group holds. */
public enum UniformType {
    UNIFORM_BUFFER
}
