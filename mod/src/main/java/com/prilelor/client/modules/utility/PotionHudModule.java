/*
 * Lists the player's active effects as HUD lines, one per effect, starting at the anchor. Each
 * line can carry the remaining time in seconds. The list stops once its height passes 120 px.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public final class PotionHudModule extends HudModule {

    private final BooleanSetting showDuration = addSetting(new BooleanSetting("Duration", "Show remaining duration", true));

    public PotionHudModule() {
        super("Potion HUD", "Active potion effects", Category.MISC, 12, 1100);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) {
            return;
        }
        int y = py();
        for (MobEffectInstance effect : mc.player.getActiveEffects()) {
            MobEffect type = effect.getEffect().value();
            String name = type.getDisplayName().getString();
            // Duration is in ticks, and integer division by 20 floors it, so 610 ticks shows
            // "30s".
            String text = showDuration.get() ? name + "  " + (effect.getDuration() / 20) + "s" : name;
            drawLine(ctx, mc.font, px(), y, text);
            // Each line advances y by 12 px, and the check below breaks only once y exceeds
            // py()+120. After ten lines y is exactly py()+120, so an eleventh line is drawn before
            // the loop stops.
            y += 12;
            // Cap the list height
            if (y > py() + 120) {
                break;
            }
        }
    }
}
