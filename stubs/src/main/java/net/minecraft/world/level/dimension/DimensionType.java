// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.level.dimension;

/** A dimension's rules. */
public record DimensionType(boolean hasSkyLight, int minY, int height) {
}
