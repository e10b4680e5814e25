/*
 * HUD element that shows the configured reach, the distance to the nearest eligible living entity,
 * and a 100-pixel bar filled in proportion to that distance over the reach. The target comes from
 * CombatTargetSelector with NEAREST sorting, no view restriction and a 180-degree angle, drawn at
 * the module's position from px() and py().
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.combat.CombatTargetSelector;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public final class ReachDisplayModule extends HudModule {

    private final FloatSetting reach = addSetting(
            new FloatSetting("Reach", "Reach to visualise", 4.0F, 1.0F, 12.0F));
    private final BooleanSetting players = addSetting(
            new BooleanSetting("Players", "Include players", true));
    private final BooleanSetting mobs = addSetting(
            new BooleanSetting("Mobs", "Include mobs", true));

    public ReachDisplayModule() {
        super("Reach Display", "Shows reach distance and target distance", Category.COMBAT, 12, 390);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null || mc.player == null) return;

        // Searching 8 blocks beyond the reach lets a target's distance appear before it comes
        // within reach.
        LivingEntity target = CombatTargetSelector.find(mc, reach.get() + 8.0F, players.get(), mobs.get(),
                CombatTargetSelector.Sort.NEAREST, false, 180.0D);

        int x = px();
        int y = py();

        String label = "Reach: " + String.format("%.1f", reach.get()) + "m";
        if (target != null) {
            double distance = mc.player.distanceTo(target);
            label += "  Target: " + String.format("%.2f", distance) + "m";
            // The " [IN]" tag marks a target at or inside the configured reach.
            if (distance <= reach.get()) label += " [IN]";
        }
        drawLine(ctx, mc.font, x, y, label);

        int barWidth = 100;
        ctx.fill(x, y + 16, x + barWidth, y + 22, 0xFF333344);
        if (target != null) {
            // The fraction is clamped to 0..1; for example reach 4 and distance 3 give 0.75, a
            // 75-pixel bar, and any target beyond reach shows a full bar.
            float fill = Math.max(0.0F, Math.min(1.0F, mc.player.distanceTo(target) / reach.get()));
            ctx.fill(x, y + 16, x + (int) (barWidth * fill), y + 22, ThemeManager.accent());
        }
    }
}
