/*
 * Draws four corner brackets around the screen centre, but only while the current hit result
 * targets an entity. Each corner is an L of two 1-pixel lines of length 5, placed Radius pixels
 * from the centre.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.HitResult;

public final class HitIndicatorsModule extends com.prilelor.client.core.Module {

    private final ColorSetting color = addSetting(new ColorSetting("Color", "Indicator colour", 0xFFFF5555));
    private final IntSetting radius = addSetting(new IntSetting("Radius", "Distance from centre", 8, 4, 30));

    public HitIndicatorsModule() {
        super("Hit Indicators", "Highlights targeted entities around the crosshair", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        // No hit result, or a block or miss result, draws nothing.
        if (mc.hitResult == null || mc.hitResult.getType() != HitResult.Type.ENTITY) return;
        int cx = ctx.guiWidth() / 2;
        int cy = ctx.guiHeight() / 2;
        int r = radius.get();
        int c = color.get();
        int len = 5;
        // With r=8, this arm covers x from cx-8 to cx-4 on row cy-8; the other corners mirror it
        // using cx+r-1 and cy+r-1, so the box spans cx-r to cx+r-1.
        ctx.fill(cx - r, cy - r, cx - r + len, cy - r + 1, c);
        ctx.fill(cx - r, cy - r, cx - r + 1, cy - r + len, c);
        ctx.fill(cx + r - len, cy - r, cx + r, cy - r + 1, c);
        ctx.fill(cx + r - 1, cy - r, cx + r, cy - r + len, c);
        ctx.fill(cx - r, cy + r - 1, cx - r + len, cy + r, c);
        ctx.fill(cx - r, cy + r - len, cx - r + 1, cy + r, c);
        ctx.fill(cx + r - len, cy + r - 1, cx + r, cy + r, c);
        ctx.fill(cx + r - 1, cy + r - len, cx + r, cy + r, c);
    }
}
