// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.core.particles;

/** A coloured dust particle of a size (the stand-in keeps neither). */
public final class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(int rgb, float scale) {
    }

    @Override
    public ParticleType<DustParticleOptions> getType() {
        return ParticleTypes.DUST;
    }
}
