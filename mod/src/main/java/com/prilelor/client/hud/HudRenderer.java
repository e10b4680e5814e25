/*
 * Draws the client HUD each frame. Module HUD elements and overlays are drawn unless the HUD
 * optimizer skips the current frame; the notification stack is always drawn afterwards at a fixed
 * top-right position. The static offsets are only stored and returned here.
 */
package com.prilelor.client.hud;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.NotificationManager;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.performance.HudOptimizerModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class HudRenderer {
    private float animation;
    
    private static int offsetX = 0;
    private static int offsetY = 0;

    public static void setOffsets(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public static int offsetX() {
        return offsetX;
    }

    public static int offsetY() {
        return offsetY;
    }

    public void render(GuiGraphicsExtractor ctx, Minecraft mc, float deltaTicks) {
        // Grows by speed times elapsed ticks, capped at 1, with negative deltas treated as 0; for
        // example, speed 0.1 and delta 2.5 add 0.25.
        animation = Math.min(1.0F, animation + ThemeManager.animationSpeed() * Math.max(deltaTicks, 0.0F));
        if (!HudOptimizerModule.skipCurrentFrame()) {
            NebulaClient.modules().renderHud(ctx, mc, deltaTicks);
            NebulaClient.modules().renderOverlays(ctx, mc, deltaTicks);
        }

        Font font = mc.font;
        // Only the notification stack depends on the font; module drawing above has already run by
        // this point.
        if (font == null) {
            return;
        }

        // Starts 220 px from the right edge of the GUI and 12 px from the top.
        int x = ctx.guiWidth() - 220;
        int y = 12;
        NotificationManager.render(ctx, font, x, y);
    }
}
