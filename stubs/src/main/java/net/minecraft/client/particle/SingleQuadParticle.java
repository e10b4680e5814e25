// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/** A particle drawn as one camera-facing quad. */
public class SingleQuadParticle extends Particle {
    private final ParticleOptions options;

    public SingleQuadParticle(ParticleOptions options) {
        this.options = options;
    }

    @Override
    public String kind() {
        return options.getType().toString();
    }
}
