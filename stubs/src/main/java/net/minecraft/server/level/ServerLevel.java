// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The integrated server's world; the stand-in keeps only its seed (blocks are read from the client's level). */
public class ServerLevel extends Level {
    private final long seed;

    public ServerLevel(ResourceKey<Level> dimension, long seed) {
        super(dimension);
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return net.minecraft.client.Minecraft.getInstance().level.getBlockState(pos);
    }
}
