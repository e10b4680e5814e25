// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.particle;

import net.minecraft.world.level.block.state.BlockState;

/** A block-breaking fragment with the block's texture. */
public class TerrainParticle extends Particle {
    private final BlockState state;

    public TerrainParticle(BlockState state) {
        this.state = state;
    }

    @Override
    public String kind() {
        return "block " + state.getBlock().getId();
    }
}
