/*
 * Draws a fixed-size health bar above every living entity other than the local player that lies
 * within the configured range. Each render pass builds one EspContext, projects a point slightly
 * above each entity's eyes to screen space, then fills a background bar and, over it, a coloured
 * bar sized by the health percentage.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

/** Thin health bars above living entities. */
public final class HealthEspModule extends com.prilelor.client.core.Module {

    private final FloatSetting range = addSetting(new FloatSetting("Range", "Maximum distance", 40f, 4f, 128f));

    public HealthEspModule() {
        super("Health ESP", "Health bars above entities", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float tickDelta) {
        if (mc.level == null || mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (var entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living)) continue;
            // Range is compared against the straight-line distance from the local player, so the
            // limit is a sphere around the viewer.
            if (living == mc.player || mc.player.distanceTo(living) > range.get()) continue;
            // The anchor point is 0.7 blocks above the eye position; entities whose projection
            // comes back null are skipped on the next line.
            var p = EspRenderer.project(living.getEyePosition().add(0, 0.7, 0), esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int width = 40;
            int x = (int) p.x() - width / 2;
            int y = (int) p.y();
            // Health as an integer percentage: 15 of 20 gives 75. Negative health is clamped to 0
            // and the divisor to at least 1, so a zero max health never divides by zero.
            int hp = (int) (100 * Math.max(0, living.getHealth()) / Math.max(1, living.getMaxHealth()));
            ctx.fill(x, y, x + width, y + 5, 0xFF222222);
            // The filled width scales the 40-pixel bar, so 75 percent covers 30 pixels. The colour
            // takes the first band above 50, the second above 25, and the low band otherwise.
            ctx.fill(x, y, x + (width * hp / 100), y + 5,
                    hp > 50 ? 0xFF66DD88 : hp > 25 ? 0xFFFFCC55 : 0xFFFF5555);
        }
    }
}
