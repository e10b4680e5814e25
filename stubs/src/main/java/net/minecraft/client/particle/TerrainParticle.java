// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.block.state.BlockState;

/** A block-breaking fragment with the block's texture. */
public class TerrainParticle extends Particle {
    private final BlockState state;

    public TerrainParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, BlockState state) {
        super(level, x, y, z, xd, yd, zd);
        this.state = state;
    }

    @Override
    public String kind() {
        return "block " + state.getBlock().getId();
    }
}
