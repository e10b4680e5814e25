// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

/** A particle drawn as one camera-facing quad. */
public class SingleQuadParticle extends Particle {
    private final ParticleOptions options;

    public SingleQuadParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        this.options = options;
    }

    @Override
    public String kind() {
        return options.getType().toString();
    }
}
