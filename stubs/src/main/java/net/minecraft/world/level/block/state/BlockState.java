// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with property values. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) v;
    }

    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        // Any property is added to the copy; the game throws IllegalArgumentException for a
        // property the block lacks.
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(property, value);
        return new BlockState(block, m);
    }

    public MapColor getMapColor(BlockGetter level, BlockPos pos) {
        return block.defaultMapColor();
    }

    /** A full cube for solid blocks, else empty. */
    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        // A chest gives a full cube and a nether portal an empty shape here, while in the game
        // both are smaller boxes.
        return block.hasCollision() ? VoxelShape.box(0, 0, 0, 1, 1, 1) : VoxelShape.empty();
    }

    public int getLightEmission() {
        return block.getLightEmission();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block.getId() + (values.isEmpty() ? "" : values.toString());
    }
}
