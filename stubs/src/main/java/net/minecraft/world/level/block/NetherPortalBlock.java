// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;

/** A nether portal block, along the X or Z axis. */
public class NetherPortalBlock extends Block {
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", Direction.Axis.class);

    public NetherPortalBlock() {
        super("nether_portal", MapColor.NONE, null, false, 11, null);
    }

    @Override
    protected BlockState createDefaultState() {
        return new BlockState(this, Map.of(AXIS, Direction.Axis.X));
    }
}
