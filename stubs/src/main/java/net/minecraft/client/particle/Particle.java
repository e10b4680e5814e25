// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.particle;

/** A particle; the stand-in keeps only its kind, which the loop prints. */
public abstract class Particle {
    /** The particle's kind for printing, e.g. minecraft:end_rod. */
    public abstract String kind();
}
