// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

/** A particle kind without parameters: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(Identifier id) {
        super(id);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
