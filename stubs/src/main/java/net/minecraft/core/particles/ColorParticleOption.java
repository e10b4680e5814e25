// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.core.particles;

/** A particle with an ARGB colour (the stand-in keeps only its type). */
public final class ColorParticleOption implements ParticleOptions {
    private final ParticleType<ColorParticleOption> type;

    private ColorParticleOption(ParticleType<ColorParticleOption> type) {
        this.type = type;
    }

    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, int argb) {
        return new ColorParticleOption(type);
    }

    @Override
    public ParticleType<ColorParticleOption> getType() {
        return type;
    }
}
