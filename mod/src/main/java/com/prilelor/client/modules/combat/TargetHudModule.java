/*
 * Draws a HUD panel for the living entity CombatTargetSelector picks within the detection reach,
 * preferring the one closest to the crosshair, with no view restriction. The panel shows the
 * target's name, its health over max health, its distance, and a health bar coloured by the
 * remaining percentage. With no target, only a "Target: none" line is drawn.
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

public final class TargetHudModule extends HudModule {

    private final FloatSetting reach = addSetting(
            new FloatSetting("Reach", "Detection distance", 8.0F, 1.0F, 30.0F));
    private final BooleanSetting players = addSetting(
            new BooleanSetting("Players", "Include players", true));
    private final BooleanSetting mobs = addSetting(
            new BooleanSetting("Mobs", "Include mobs", true));

    public TargetHudModule() {
        super("Target HUD", "Shows information about the current combat target", Category.COMBAT, 12, 330);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null || mc.player == null) return;

        LivingEntity target = CombatTargetSelector.find(mc, reach.get(), players.get(), mobs.get(),
                CombatTargetSelector.Sort.CLOSEST_TO_CROSSHAIR, false, 180.0D);

        int x = px();
        int y = py();

        if (target == null) {
            ctx.text(mc.font, "Target: none", x, y, ThemeManager.subtleText());
            return;
        }

        // Clamping health to at least 0 and max health to at least 1 keeps the percentage from
        // going negative or dividing by zero.
        float health = Math.max(0.0F, target.getHealth());
        float maxHealth = Math.max(1.0F, target.getMaxHealth());
        // Integer percentage; for example 7 of 20 health gives 35.
        int pct = (int) (100.0F * health / maxHealth);

        int width = 160;
        // Background box with a 4-pixel margin and a 3-pixel accent strip along its left edge,
        // drawn next.
        ctx.fill(x - 4, y - 4, x + width, y + 42, 0xB0101018);
        ctx.fill(x - 4, y - 4, x - 1, y + 42, ThemeManager.accent());

        ctx.text(mc.font, target.getDisplayName().getString(), x + 4, y, 0xFFFFFFFF);
        ctx.text(mc.font, String.format("HP %d/%d  |  %.1fm", (int) health, (int) maxHealth,
                mc.player.distanceTo(target)), x + 4, y + 12,
                ThemeManager.subtleText());

        ctx.fill(x + 4, y + 26, x + width - 4, y + 34, 0xFF333344);
        // The fill width is integer math over the 152-pixel track, so 35% gives 152*35/100 = 53
        // pixels; the colour is green above 50, yellow from 26 to 50 and red at or below 25.
        ctx.fill(x + 4, y + 26, x + 4 + ((width - 8) * pct / 100), y + 34,
                pct > 50 ? 0xFF66DD88 : pct > 25 ? 0xFFFFCC55 : 0xFFFF5555);
    }
}
