/*
 * Formats the local player's position to one decimal place per axis and draws it as a single HUD
 * line. Nothing is drawn until both the font and the player exist.
 */
package com.prilelor.client.modules.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

/** Shows the local player's XYZ position. */
public final class CoordinatesModule extends HudModule {
    public CoordinatesModule() {
        super("Coordinates", "XYZ position of the player", 12, 48);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null || mc.player == null) {
            return;
        }
        LocalPlayer player = mc.player;
        // String.format uses the default locale here, so the decimal separator may be a comma.
        String xyz = String.format("X: %.1f  Y: %.1f  Z: %.1f", player.getX(), player.getY(), player.getZ());
        drawLine(ctx, mc.font, px(), py(), xyz);
    }
}
