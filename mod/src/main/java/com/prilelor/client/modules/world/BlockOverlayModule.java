/*
 * On each HUD frame, when the crosshair is on a block that is not air, projects that block's full
 * unit box to screen space and draws a filled rectangle and an outline over the projected bounds.
 * If Info is on, the block's id path and coordinates are drawn below it. The fill and outline
 * colours come from the settings, and the label uses the outline colour.
 */
package com.prilelor.client.modules.world;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/** Translucent fill and outline over the block under the crosshair, with its name and position. */
public final class BlockOverlayModule extends com.prilelor.client.core.Module {
    /**
     * The default fill has an alpha of 0x33 out of 255, about 20 percent, so the block stays
     * visible; the outline default is the same colour at full alpha.
     */
    private final ColorSetting fill = addSetting(new ColorSetting("Fill", "Fill colour", 0x334488FF));
    private final ColorSetting outline = addSetting(new ColorSetting("Outline", "Outline colour", 0xFF4488FF));
    private final BooleanSetting info = addSetting(new BooleanSetting("Info", "Show block name and position", true));

    public BlockOverlayModule() {
        super("Block Overlay", "Fill and outline on the targeted block", Category.WORLD);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.hitResult == null || mc.hitResult.getType() != HitResult.Type.BLOCK) return;
        BlockPos pos = ((BlockHitResult) mc.hitResult).getBlockPos();
        BlockState state = mc.level.getBlockState(pos);
        if (state.isAir()) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        // new AABB(pos) is the whole cube at that position, so slabs and fences also get a
        // full-block box.
        EspRenderer.ScreenBox box = EspRenderer.projectBox(new AABB(pos), esp.camera, esp.matrix, esp.width, esp.height);
        if (box == null || !box.valid()) return;
        // Casting to int drops the fractions; a box from 10.7 to 20.2 becomes 10 to 20.
        int minX = (int) box.minX(), minY = (int) box.minY(), maxX = (int) box.maxX(), maxY = (int) box.maxY();
        ctx.fill(minX, minY, maxX, maxY, fill.get());
        ctx.outline(minX, minY, maxX, maxY, outline.get());
        if (info.get() && mc.font != null) {
            // "block.minecraft.oak_log" shows as "oak_log".
            String id = state.getBlock().getDescriptionId();
            // With no dot in the id, lastIndexOf returns -1 and the whole id is kept.
            String name = id.substring(id.lastIndexOf('.') + 1);
            ctx.text(mc.font, name + " " + pos.getX() + " " + pos.getY() + " " + pos.getZ(), minX, maxY + 3, outline.get());
        }
    }
}
