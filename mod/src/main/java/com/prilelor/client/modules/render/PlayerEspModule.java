/*
 * Highlights every other player within range. It projects the player's bounding box to a screen
 * rectangle, outlines it, and can write the display name and draw a health bar above it. The name
 * is drawn 18 pixels above the box top and the bar fills the strip from 5 to 2 pixels above it, so
 * the two stay apart. The colour and both toggles are read each frame.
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
import net.minecraft.world.entity.player.Player;

/** Highlights other players with name and thin health bar. */
public final class PlayerEspModule extends com.prilelor.client.core.Module {

    private final FloatSetting range = addSetting(new FloatSetting("Range", "Maximum distance", 64f, 5f, 200f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Highlight colour", 0xFF66E0FF));
    private final BooleanSetting showName = addSetting(new BooleanSetting("Name", "Show player name", true));
    private final BooleanSetting showHealth = addSetting(new BooleanSetting("Health", "Show health bar", true));

    public PlayerEspModule() {
        super("Player Highlight", "Highlights other players with names and health", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float tickDelta) {
        if (mc.level == null || mc.player == null || mc.font == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (var entity : mc.level.entitiesForRendering()) {
            // The local player is excluded by reference, so no box is drawn around the viewer.
            if (!(entity instanceof Player player) || player == mc.player) continue;
            if (mc.player.distanceTo(player) > range.get()) continue;
            EspRenderer.ScreenBox box = EspRenderer.projectBox(player.getBoundingBox(), esp.camera, esp.matrix, esp.width, esp.height);
            if (box == null || !box.valid()) continue;
            int minX = (int) box.minX();
            int minY = (int) box.minY();
            int maxX = (int) box.maxX();
            int maxY = (int) box.maxY();
            ctx.outline(minX, minY, maxX, maxY, color.get());
            if (showName.get()) {
                // The name is drawn left-aligned with the box edge, not centred on it.
                ctx.text(mc.font, player.getDisplayName().getString(), minX, minY - 18, color.get());
            }
            if (showHealth.get()) {
                float hp = player.getHealth();
                // Max health is floored at 1 so the division below never divides by zero; health
                // itself is clamped at 0 on the next line.
                float max = Math.max(1f, player.getMaxHealth());
                // Percentage of health remaining, truncated toward zero: 7 of 20 gives 35.
                int bars = (int) (100 * Math.max(0, hp) / max);
                ctx.fill(minX, minY - 5, maxX, minY - 2, 0xFF333344);
                // The fill width is the box width times the percentage over 100, computed in
                // floats: a 40-pixel box at 35 percent fills 14 pixels.
                ctx.fill(minX, minY - 5, minX + (int) ((maxX - minX) * bars / 100f), minY - 2, 0xFF66DD88);
            }
        }
    }
}
