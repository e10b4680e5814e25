// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

/** The particle registry. */
public final class ParticleTypes {
    /**
     * Built directly and not registered in the particle registry as the game's are; each keeps
     * only its identifier.
     */
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = new ParticleType<>(Identifier.withDefaultNamespace("entity_effect"));
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(Identifier.withDefaultNamespace("dust"));
    public static final SimpleParticleType END_ROD = new SimpleParticleType(Identifier.withDefaultNamespace("end_rod"));
    public static final SimpleParticleType GLOW = new SimpleParticleType(Identifier.withDefaultNamespace("glow"));
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType(Identifier.withDefaultNamespace("electric_spark"));
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType(Identifier.withDefaultNamespace("soul_fire_flame"));

    private ParticleTypes() {
    }
}
