// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.platform;

/** Depth comparisons. */
public enum CompareOp {
    ALWAYS_PASS, LESS_THAN_OR_EQUAL
}
