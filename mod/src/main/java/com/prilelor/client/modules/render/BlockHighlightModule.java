/*
 * Outlines the block under the crosshair if the current hit result is a block within the range
 * setting. Nothing is cached, so the hit is checked again every frame.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/** Draws a screen-projected outline around the targeted block. */
public final class BlockHighlightModule extends com.prilelor.client.core.Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Outline colour", 0xFFB388FF));
    private final FloatSetting range = addSetting(new FloatSetting("Range", "Maximum distance", 8f, 1f, 32f));

    public BlockHighlightModule() { super("Block Highlight", "Custom targeted-block outline", Category.RENDER); }

    @Override public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        // Entity hits and misses return here, which is also what makes the cast below valid.
        if (mc.hitResult == null || mc.hitResult.getType() != HitResult.Type.BLOCK) return;
        var hit = (BlockHitResult) mc.hitResult;
        // Compares squared distances, so a range of 8 allows up to 64. The distance is taken to
        // the exact hit point, not the block centre. With no player, the range check is skipped.
        if (mc.player != null && mc.player.distanceToSqr(hit.getLocation()) > range.get() * range.get()) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        EspRenderer.ScreenBox box = EspRenderer.projectBox(new AABB(hit.getBlockPos()), esp.camera, esp.matrix, esp.width, esp.height);
        // A null or invalid projection, for example a block off screen, draws nothing.
        if (box != null && box.valid()) {
            ctx.outline((int)box.minX(), (int)box.minY(), (int)box.maxX(), (int)box.maxY(), color.get());
        }
    }
}
