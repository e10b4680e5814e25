// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.core.particles;

/** What to spawn: a particle type and its parameters. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
