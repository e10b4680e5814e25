// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.GpuFormat;

/** One named attribute of a vertex and its byte offset inside the vertex. */
public record VertexFormatElement(String name, GpuFormat format, int offset) {
}
