/*
 * Turns the player's yaw into one of four compass labels and draws the label together with the yaw
 * rounded to a whole degree.
 */
package com.prilelor.client.modules.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Shows the cardinal facing direction. */
public final class DirectionModule extends HudModule {
    public DirectionModule() {
        super("Direction", "Cardinal facing direction", 12, 66);
    }

    // Yaw 0 faces south and increases clockwise towards west.
    private static String facing(double yaw) {
        // The cast truncates toward zero before floorMod wraps the angle into 0..359. For example,
        // -90.7 becomes -90 and then 270, which lands in the EAST band.
        double angle = Math.floorMod((long) yaw, 360L);
        if (angle >= 45 && angle < 135) {
            return "WEST";
        }
        if (angle >= 135 && angle < 225) {
            return "NORTH";
        }
        if (angle >= 225 && angle < 315) {
            return "EAST";
        }
        // Each band is 90 degrees wide. Angles from 315 up to, but not including, 45 fall through
        // to SOUTH.
        return "SOUTH";
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null || mc.player == null) {
            return;
        }
        double yaw = mc.player.getYRot();
        // The printed number is the raw yaw, not the wrapped angle used to pick the label.
        drawLine(ctx, mc.font, px(), py(), "Facing: " + facing(yaw) + " (" + Math.round(yaw) + ")");
    }
}
