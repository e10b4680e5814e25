// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.DropperBlockEntity;
import net.minecraft.world.level.block.entity.EnderChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.entity.TrappedChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/** The block registry (the blocks the stand-in world knows). */
public final class Blocks {
    private static final Map<String, Block> BY_NAME = new LinkedHashMap<>();
    public static final Block AIR = register(new Block("air", MapColor.NONE, null, false, 0, null));
    public static final Block STONE = solid("stone", MapColor.STONE, "pickaxe");
    public static final Block DIRT = solid("dirt", MapColor.DIRT, "shovel");
    public static final Block GRASS_BLOCK = solid("grass_block", MapColor.GRASS, "shovel");
    public static final Block GRAVEL = solid("gravel", MapColor.STONE, "shovel");
    public static final Block SAND = solid("sand", MapColor.SAND, "shovel");
    public static final Block OAK_LOG = solid("oak_log", MapColor.WOOD, "axe");
    public static final Block GLASS = solid("glass", MapColor.NONE, null);
    public static final Block COAL_ORE = solid("coal_ore", MapColor.STONE, "pickaxe");
    public static final Block DIAMOND_ORE = solid("diamond_ore", MapColor.STONE, "pickaxe");
    public static final Block ANCIENT_DEBRIS = solid("ancient_debris", MapColor.COLOR_BLACK, "pickaxe");
    public static final Block WATER = register(new Block("water", MapColor.WATER, null, false, 0, null));
    public static final Block CHEST = withEntity("chest", "axe", ChestBlockEntity::new);
    public static final Block TRAPPED_CHEST = withEntity("trapped_chest", "axe", TrappedChestBlockEntity::new);
    public static final Block ENDER_CHEST = withEntity("ender_chest", "pickaxe", EnderChestBlockEntity::new);
    public static final Block BARREL = withEntity("barrel", "axe", BarrelBlockEntity::new);
    /**
     * This plain shulker box is wood-coloured on maps, while the game gives it purple.
     */
    public static final Block SHULKER_BOX = register(new ShulkerBoxBlock());
    public static final Block HOPPER = withEntity("hopper", "pickaxe", HopperBlockEntity::new);
    public static final Block FURNACE = withEntity("furnace", "pickaxe", FurnaceBlockEntity::new);
    public static final Block DISPENSER = withEntity("dispenser", "pickaxe", DispenserBlockEntity::new);
    public static final Block DROPPER = withEntity("dropper", "pickaxe", DropperBlockEntity::new);
    public static final Block SPAWNER = withEntity("spawner", "pickaxe", SpawnerBlockEntity::new);
    public static final Block BELL = withEntity("bell", "pickaxe", BellBlockEntity::new);
    public static final Block NETHER_PORTAL = register(new NetherPortalBlock());
    public static final Block END_PORTAL = register(new Block("end_portal", MapColor.COLOR_BLACK, null, false, 15, null));

    private Blocks() {
    }

    private static Block register(Block block) {
        BY_NAME.put(block.getId().getPath(), block);
        return block;
    }

    private static Block solid(String id, MapColor color, String tool) {
        return register(new Block(id, color, tool, true, 0, null));
    }

    private static Block withEntity(String id, String tool, BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        // Every block made here gets MapColor.WOOD, but in the game the ender chest, hopper,
        // furnace, dispenser, dropper and spawner are stone-coloured on maps and the bell is gold;
        // only the chest, trapped chest and barrel are wood.
        return register(new Block(id, MapColor.WOOD, tool, true, 0, factory));
    }

    /** The block with this id path (e.g. "stone"), or null. */
    public static Block byName(String name) {
        return BY_NAME.get(name.startsWith("minecraft:") ? name.substring(10) : name);
    }
}
