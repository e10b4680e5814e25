// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.material.MapColor;

/** A shulker box block, which keeps its contents as a block entity. */
public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock() {
        super("shulker_box", MapColor.WOOD, "pickaxe", true, 0, ShulkerBoxBlockEntity::new);
    }
}
