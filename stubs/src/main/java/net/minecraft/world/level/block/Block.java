// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/** A block kind. */
public class Block {
    private final Identifier id;
    private final MapColor mapColor;
    private final String mineableWith;
    private final boolean solid;
    private final int lightEmission;
    private final BiFunction<BlockPos, BlockState, BlockEntity> blockEntity;
    private BlockState defaultState;

    public Block(String id, MapColor mapColor, String mineableWith, boolean solid, int lightEmission,
            BiFunction<BlockPos, BlockState, BlockEntity> blockEntity) {
        this.id = Identifier.withDefaultNamespace(id);
        this.mapColor = mapColor;
        this.mineableWith = mineableWith;
        this.solid = solid;
        this.lightEmission = lightEmission;
        this.blockEntity = blockEntity;
    }

    public Identifier getId() {
        return id;
    }

    public String getDescriptionId() {
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public MapColor defaultMapColor() {
        return mapColor;
    }

    /** The tool tag that mines this block correctly, or null. */
    public String getMineableWith() {
        return mineableWith;
    }

    public boolean hasCollision() {
        return solid;
    }

    public int getLightEmission() {
        return lightEmission;
    }

    /** A new block entity for this block at pos, or null if the block has none. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return blockEntity == null ? null : blockEntity.apply(pos, state);
    }

    public BlockState defaultBlockState() {
        if (defaultState == null) {
            defaultState = createDefaultState();
        }
        return defaultState;
    }

    protected BlockState createDefaultState() {
        return new BlockState(this, java.util.Map.of());
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
