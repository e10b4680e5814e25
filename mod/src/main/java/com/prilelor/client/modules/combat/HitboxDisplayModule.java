/*
 * Draws a screen-space rectangle around each nearby living entity other than the local player,
 * coloured by whether it is a player or a mob. Each frame, onRender builds an EspContext, walks
 * the level's renderable entities and filters them by type and distance. It projects each
 * remaining bounding box through EspRenderer.projectBox and outlines the result, with an optional
 * translucent fill underneath.
 */
package com.prilelor.client.modules.combat;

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

public final class HitboxDisplayModule extends com.prilelor.client.core.Module {

    /**
     * Distance limit in blocks (4 to 128, default 32), compared against the player's distanceTo
     * for each entity.
     */
    private final FloatSetting range = addSetting(
            new FloatSetting("Range", "Maximum distance", 32.0F, 4.0F, 128.0F));
    private final ColorSetting mobColor = addSetting(
            new ColorSetting("Mob Color", "Mob hitbox colour", 0xFFFF6644));
    private final ColorSetting playerColor = addSetting(
            new ColorSetting("Player Color", "Player hitbox colour", 0xFF44CCFF));
    private final BooleanSetting fill = addSetting(
            new BooleanSetting("Fill", "Translucent fill", false));

    public HitboxDisplayModule() {
        super("Hitbox Display", "Shows entity collision boxes", Category.COMBAT);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        // Without an ESP context nothing can be projected, so the whole frame is skipped.
        if (esp == null) return;

        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living)) continue;
            // The identity check keeps the local player's own box from being drawn.
            if (living == mc.player) continue;
            if (mc.player.distanceTo(living) > range.get()) continue;

            EspRenderer.ScreenBox box = EspRenderer.projectBox(living.getBoundingBox(),
                    esp.camera, esp.matrix, esp.width, esp.height);
            // A null or invalid projection is skipped rather than drawn with unusable coordinates.
            if (box == null || !box.valid()) continue;

            // Casting to int truncates the projected float corners to whole pixels.
            int x1 = (int) box.minX();
            int y1 = (int) box.minY();
            int x2 = (int) box.maxX();
            int y2 = (int) box.maxY();
            int color = (living instanceof Player)
                    ? playerColor.get()
                    : mobColor.get();

            if (fill.get()) {
                // Keeps the colour's RGB and replaces its alpha with 0x22, so the default mob
                // colour 0xFFFF6644 fills as 0x22FF6644 while the outline keeps full alpha.
                ctx.fill(x1, y1, x2, y2, 0x22000000 | (color & 0x00FFFFFF));
            }
            // The outline is drawn after the fill so it sits on top of it.
            ctx.outline(x1, y1, x2, y2, color);
        }
    }
}
