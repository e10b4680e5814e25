/*
 * Each frame, goes through the level's renderable entities and keeps living ones that are alive
 * and not the local player, that pass the Players or Mobs toggle, and that are within range. It
 * projects each one's bounding box to the screen and outlines it in the player or mob colour, with
 * an optional translucent fill. Every non-player LivingEntity counts as a mob.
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
 * Draws screen-projected 2D boxes around living entities for a through-wall visibility aid.
 */
public final class EntityEspModule extends com.prilelor.client.core.Module {
    private final FloatSetting  range      = addSetting(new FloatSetting("Range", "Maximum distance", 48f, 5f, 160f));
    private final ColorSetting  mobColor   = addSetting(new ColorSetting("Mob Color", "Mob outline colour", 0xFFFF6644));
    private final ColorSetting  playerClr  = addSetting(new ColorSetting("Player Color", "Player outline colour", 0xFF44CCFF));
    private final BooleanSetting players   = addSetting(new BooleanSetting("Players", "Highlight players", true));
    private final BooleanSetting mobs      = addSetting(new BooleanSetting("Mobs", "Highlight mobs", true));
    /**
     * The fill is off by default, giving an outline only.
     */
    private final BooleanSetting fill      = addSetting(new BooleanSetting("Fill", "Draw translucent box fill", false));

    public EntityEspModule() {
        super("Entity ESP", "Outlines living entities through walls", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living)) continue;
            // Skips the local player and entities that are no longer alive.
            if (living == mc.player || !living.isAlive()) continue;
            boolean isPlayer = living instanceof Player;
            if (isPlayer && !players.get()) continue;
            if (!isPlayer && !mobs.get()) continue;
            // distanceTo measures straight-line distance and is compared with the range as is, not
            // squared.
            if (mc.player.distanceTo(living) > range.get()) continue;
            // The whole bounding box is projected, so the screen box grows and shrinks with the
            // entity's size and distance.
            EspRenderer.ScreenBox box = EspRenderer.projectBox(living.getBoundingBox(), esp.camera, esp.matrix, esp.width, esp.height);
            if (box == null || !box.valid()) continue;
            int x1 = (int) box.minX(), y1 = (int) box.minY();
            int x2 = (int) box.maxX(), y2 = (int) box.maxY();
            int color = isPlayer ? playerClr.get() : mobColor.get();
            if (fill.get()) {
                // Like the outline colour but with alpha set to 0x22: 0xFF44CCFF becomes
                // 0x2244CCFF.
                ctx.fill(x1, y1, x2, y2, (color & 0x00FFFFFF) | 0x22000000);
            }
            ctx.outline(x1, y1, x2, y2, color);
        }
    }
}
