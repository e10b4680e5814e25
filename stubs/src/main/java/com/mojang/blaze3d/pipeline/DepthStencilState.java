// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.CompareOp;

/** The depth test and whether depth is written. */
public record DepthStencilState(CompareOp depthTest, boolean writeDepth) {
}
