/*
 * Draws a HUD panel on a dark background showing the player's health as whole numbers and a
 * 120-pixel bar coloured by percentage. Absorption points appear in yellow when that setting is on
 * and any are present.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class HealthIndicatorModule extends HudModule {
    private final BooleanSetting showAbsorption = addSetting(new BooleanSetting("Absorption", "Show absorption hearts", true));

    public HealthIndicatorModule() {
        super("Health Indicator", "Player health bar and numbers", Category.COMBAT, 12, 830);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) {
            return;
        }
        float health = Math.max(0f, mc.player.getHealth());
        // Max health is floored at 1 so the percentage never divides by zero, and health is
        // floored at 0 so the bar never has negative width.
        float max = Math.max(1f, mc.player.getMaxHealth());
        // The percentage is truncated, so 7 of 20 gives 35.
        int pct = (int) (100f * health / max);
        int x = px();
        int y = py();
        ctx.fill(x - 4, y - 4, x + 130, y + 22, 0xB0101018);
        ctx.text(mc.font, "HEALTH " + (int) health + "/" + (int) max, x, y, 0xFFFFFFFF);
        ctx.fill(x, y + 12, x + 120, y + 17, 0xFF333344);
        ctx.fill(x, y + 12, x + (int) (120 * pct / 100f), y + 17,
                pct > 50 ? 0xFF66DD88 : (pct > 25 ? 0xFFFFCC55 : 0xFFFF5555));
        if (showAbsorption.get() && mc.player.getAbsorptionAmount() > 0) {
            ctx.text(mc.font, "+" + (int) mc.player.getAbsorptionAmount(), x + 100, y, 0xFFFFDD55);
        }
    }
}
