// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.server.level;

/** Particle amount setting. */
public enum ParticleStatus {
    ALL, DECREASED, MINIMAL
}
