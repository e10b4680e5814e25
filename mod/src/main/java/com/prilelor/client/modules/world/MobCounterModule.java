/*
 * Each frame walks the entities the client level lists for rendering and keeps the living, alive,
 * non-player ones within the radius setting of the local player. It then draws one HUD line with
 * that total and how many of them are Monster subclasses; nothing is kept between frames.
 */
package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

/** Counts living mobs (players excluded) within a radius, and how many of them are hostile. */
public final class MobCounterModule extends HudModule {
    private final IntSetting radius = addSetting(new IntSetting("Radius", "Counting radius in blocks", 48, 8, 128));

    public MobCounterModule() {
        super("Mob Counter", "Living and hostile mobs nearby", Category.WORLD, 12, 1390);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        // The player is the centre of the distance test, and drawLine needs the font.
        if (mc.player == null || mc.level == null || mc.font == null) return;
        int mobs = 0;
        int hostile = 0;
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living) || living instanceof Player || !living.isAlive()) continue;
            if (mc.player.distanceTo(living) > radius.get()) continue;
            mobs++;
            // Only mobs already counted can raise hostile, so hostile never exceeds mobs.
            if (living instanceof Monster) hostile++;
        }
        drawLine(ctx, mc.font, px(), py(), "Mobs: " + mobs + " (hostile " + hostile + ")");
    }
}
