/*
 * Draws a HUD readout of the player's current movement vector at the module's position. A velocity
 * line is always drawn. When the Velocity setting is on, the horizontal speed is shown 14 pixels
 * below, with a knockback hint.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

public final class AntiKnockbackTestingModule extends HudModule {
    private final BooleanSetting showVelocity = addSetting(new BooleanSetting("Velocity", "Show XYZ velocity", true));

    public AntiKnockbackTestingModule() {
        super("AntiKnockback Testing", "Diagnostic: shows player velocity", Category.COMBAT, 12, 770);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) {
            return;
        }
        Vec3 v = mc.player.getDeltaMovement();
        String text = "Velocity: " + String.format("%.2f, %.2f, %.2f", v.x, v.y, v.z);
        drawLine(ctx, mc.font, px(), py(), text);
        if (showVelocity.get()) {
            // Horizontal speed uses only the x and z components. For example (0.3, y, 0.4) gives
            // 0.5, which is above 0.35 and adds the hint.
            double horizontal = Math.sqrt(v.x * v.x + v.z * v.z);
            ctx.text(mc.font, "Horizontal: " + String.format("%.2f", horizontal)
                    + (horizontal > 0.35 ? " (knockback likely)" : ""), px(), py() + 14, 0xFFFF8866);
        }
    }
}
