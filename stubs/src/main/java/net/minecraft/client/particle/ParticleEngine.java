// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.particle;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.block.state.BlockState;

/** Counts the particles added; the loop prints them as {@code [particles] kind xN ...} (nothing moves or is drawn). */
public class ParticleEngine {
    private final Map<String, Integer> added = new LinkedHashMap<>();

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle p = new SingleQuadParticle(options);
        add(p);
        return p;
    }

    public void add(Particle particle) {
        added.merge(particle.kind(), 1, Integer::sum);
    }

    /** The fragments of a broken block: 4x4x4 terrain particles. */
    public void destroy(BlockPos pos, BlockState state) {
        for (int i = 0; i < 64; i++) {
            add(new TerrainParticle(state));
        }
    }

    /** What was added since the last call, e.g. "minecraft:end_rod x3, block minecraft:stone x64"; empty if nothing. */
    public String drainAdded() {
        StringBuilder sb = new StringBuilder();
        added.forEach((k, n) -> sb.append(sb.isEmpty() ? "" : ", ").append(k).append(" x").append(n));
        added.clear();
        return sb.toString();
    }
}
