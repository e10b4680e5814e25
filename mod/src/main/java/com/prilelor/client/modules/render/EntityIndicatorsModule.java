/*
 * Each frame, draws a small square above every nearby living entity other than the local player,
 * with an optional whole-metre distance label. Players also get a fixed-colour "PLAYER" tag.
 * Entities are filtered by being alive and within range, then projected one point each, and
 * nothing is stored between frames.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Projects simple screen-space markers next to nearby living entities, giving a cheap radar-like
 * awareness overlay.
 */
public final class EntityIndicatorsModule extends com.prilelor.client.core.Module {
    private final FloatSetting   range = addSetting(new FloatSetting("Range", "Maximum distance", 40f, 5f, 128f));
    private final ColorSetting   color = addSetting(new ColorSetting("Color", "Marker colour", 0xFFFFFFFF));
    private final BooleanSetting showDistance = addSetting(new BooleanSetting("Distance", "Show distance", true));

    public EntityIndicatorsModule() {
        super("Entity Indicators", "Compact markers above nearby entities", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.player == null || mc.font == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living)) continue;
            if (living == mc.player || !living.isAlive()) continue;
            if (mc.player.distanceTo(living) > range.get()) continue;
            // The marker point is 0.6 above the eye position, so it floats over the head.
            EspRenderer.ScreenPos pos = EspRenderer.project(living.getEyePosition().add(0, 0.6, 0),
                    esp.camera, esp.matrix, esp.width, esp.height);
            if (pos == null) continue;
            int x = (int) pos.x(), y = (int) pos.y();
            // Spans x-1..x+2 and y-5..y-2, a 3x3 square just above the projected point.
            ctx.fill(x - 1, y - 5, x + 2, y - 2, color.get());
            if (showDistance.get()) {
                // Uses "%.0f", which rounds to whole metres: 12.6 shows as "13m".
                ctx.text(mc.font, String.format("%.0fm", mc.player.distanceTo(living)), x + 4, y - 7, color.get());
            }
            if (living instanceof Player) {
                // The tag colour is fixed and ignores the Color setting. It is drawn 10 px above
                // the distance text.
                ctx.text(mc.font, "PLAYER", x + 4, y - 17, 0xFF44CCFF);
            }
        }
    }
}
