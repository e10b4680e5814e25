// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.block.state.BlockState;

/** Holds live particles; the loop prints what was added as {@code [particles] kind xN ...}. */
public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();
    private final Map<String, Integer> added = new LinkedHashMap<>();
    private ClientLevel level;

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle p = new SingleQuadParticle(level, options, x, y, z, xd, yd, zd);
        add(p);
        return p;
    }

    public void add(Particle particle) {
        particles.add(particle);
        added.merge(particle.kind(), 1, Integer::sum);
    }

    /** The fragments of a broken block: 4x4x4 terrain particles. */
    public void destroy(BlockPos pos, BlockState state) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                for (int k = 0; k < 4; k++) {
                    double dx = (i + 0.5) / 4, dy = (j + 0.5) / 4, dz = (k + 0.5) / 4;
                    add(new TerrainParticle(level, pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz, dx - 0.5, dy - 0.5, dz - 0.5, state));
                }
            }
        }
    }

    public void tick() {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle p = it.next();
            p.tick();
            if (!p.isAlive()) {
                it.remove();
            }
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
