// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.buffers;

/** A byte range of a buffer. */
public record GpuBufferSlice(GpuBuffer buffer, long offset, long length) {
}
