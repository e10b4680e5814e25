/*
 * Outlines each Monster within range by projecting its bounding box to a screen rectangle, and can
 * draw a health bar just above that rectangle. The box comes from EspRenderer.projectBox, and null
 * or invalid boxes are skipped before anything is drawn. The bar spans the box's screen width, and
 * its filled part follows the mob's health percentage.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.monster.Monster;

/** Hostile mob bounding boxes and health bars. */
public final class MobEspModule extends com.prilelor.client.core.Module {

    private final FloatSetting range = addSetting(new FloatSetting("Range", "Maximum distance", 48f, 5f, 160f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Mob colour", 0xFFFF5544));
    private final BooleanSetting healthBar = addSetting(new BooleanSetting("Health Bar", "Draw health above mobs", true));

    public MobEspModule() {
        super("Mob ESP", "Highlights hostile mobs with health bars", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float tickDelta) {
        if (mc.level == null || mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (var entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof Monster mob)) continue;
            if (mc.player.distanceTo(mob) > range.get()) continue;
            EspRenderer.ScreenBox box = EspRenderer.projectBox(mob.getBoundingBox(), esp.camera, esp.matrix, esp.width, esp.height);
            // Both checks are needed: a null box and a box that reports itself invalid are each
            // skipped before its coordinates are read.
            if (box == null || !box.valid()) continue;
            int minX = (int) box.minX();
            int minY = (int) box.minY();
            int maxX = (int) box.maxX();
            ctx.outline(minX, minY, (int) box.maxX(), (int) box.maxY(), color.get());
            if (healthBar.get()) {
                // Integer percentage, as in the other health bars: 10 of 20 health gives 50. The
                // max(1, …) keeps a zero max health from dividing by zero.
                int hp = (int) (100 * Math.max(0, mob.getHealth()) / Math.max(1, mob.getMaxHealth()));
                ctx.fill(minX, minY - 5, maxX, minY - 2, 0xFF333344);
                // Float division keeps the fill proportional, so a 60-pixel-wide box at 50 percent
                // fills 30 pixels. The bar occupies the strip from 5 to 2 pixels above the box
                // top.
                ctx.fill(minX, minY - 5, minX + (int) ((maxX - minX) * hp / 100f), minY - 2, 0xFFFF5555);
            }
        }
    }
}
