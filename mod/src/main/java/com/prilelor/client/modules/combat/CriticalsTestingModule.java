/*
 * Draws a HUD line showing the player's attack strength, taken from getAttackStrengthScale at
 * partial tick 0, as a percentage. The line is tagged READY at 95% or more and RECHARGING below
 * that. With Hint on, two more lines, 14 and 26 pixels lower, show the critical-hit condition and
 * the current on-ground state.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class CriticalsTestingModule extends HudModule {
    private final BooleanSetting showHint = addSetting(new BooleanSetting("Hint", "Explain the readouts", false));

    public CriticalsTestingModule() {
        super("Criticals Testing", "Diagnostic: shows vanilla attack strength", Category.COMBAT, 12, 720);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) {
            return;
        }
        float strength = mc.player.getAttackStrengthScale(0f);
        // A scale of 0.96 prints "96% [READY]", while 0.94 prints "94% [RECHARGING]".
        boolean ready = strength >= 0.95f;
        // "falling" only means not on the ground, so it is also true while rising after a jump.
        boolean falling = !mc.player.onGround();
        String text = "Attack strength: " + String.format("%.0f%%", strength * 100)
                + (ready ? " [READY]" : " [RECHARGING]");
        drawLine(ctx, mc.font, px(), py(), text);
        if (showHint.get()) {
            ctx.text(mc.font, "Critical condition (vanilla): falling + full charge",
                    px(), py() + 14, ThemeManager.subtleText());
            ctx.text(mc.font, "onGround=" + mc.player.onGround() + " (falling=" + falling + ")",
                    px(), py() + 26, ThemeManager.subtleText());
        }
    }
}
