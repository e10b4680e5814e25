// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.level;

/** The two light kinds. */
public enum LightLayer {
    SKY, BLOCK
}
