// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Hopper block entity. */
public class HopperBlockEntity extends BlockEntity {
    public HopperBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
