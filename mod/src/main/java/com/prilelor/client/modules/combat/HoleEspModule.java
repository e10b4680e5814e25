/*
 * Scans the blocks around the player for air blocks whose floor and four horizontal neighbours are
 * all non-air, and outlines each one found on screen. The scan covers dx and dz from -radius to
 * radius and dy from -3 to 1 around the player's block position, repeated every frame. At radius r
 * that is (2r+1)*(2r+1)*5 positions plus up to five neighbour lookups each; the default of 10
 * gives 21*21*5 = 2205 positions, and the maximum of 24 gives 12005.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class HoleEspModule extends com.prilelor.client.core.Module {

    private final IntSetting radius = addSetting(
            new IntSetting("Radius", "Search radius in blocks", 10, 3, 24));
    private final ColorSetting color = addSetting(
            new ColorSetting("Color", "Hole colour", 0xFFFF44AA));

    public HoleEspModule() {
        super("Hole ESP", "Highlights one-block holes near the player", Category.COMBAT);
    }

    /**
     * Counts any block that is not air as enclosing, including blocks that are not full cubes.
     */
    private static boolean solid(BlockState state) {
        return !state.isAir();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.level == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;

        BlockPos center = mc.player.blockPosition();
        int r = radius.get();

        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                // The vertical window runs from three blocks below the player's feet block to one
                // above it.
                for (int dy = -3; dy <= 1; dy++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState state = mc.level.getBlockState(pos);
                    // Only air positions can be holes.
                    if (!state.isAir()) continue;

                    // The && chain short-circuits, so lookups stop at the first air neighbour; the
                    // block above the position is never checked.
                    boolean hole = solid(mc.level.getBlockState(pos.below()))
                            && solid(mc.level.getBlockState(pos.north()))
                            && solid(mc.level.getBlockState(pos.south()))
                            && solid(mc.level.getBlockState(pos.east()))
                            && solid(mc.level.getBlockState(pos.west()));
                    if (!hole) continue;

                    // new AABB(pos) spans the whole unit block, so the outline covers the hole's
                    // full cell.
                    EspRenderer.ScreenBox box = EspRenderer.projectBox(new AABB(pos),
                            esp.camera, esp.matrix, esp.width, esp.height);
                    if (box == null || !box.valid()) continue;
                    ctx.outline((int) box.minX(), (int) box.minY(), (int) box.maxX(), (int) box.maxY(),
                            color.get());
                }
            }
        }
    }
}
