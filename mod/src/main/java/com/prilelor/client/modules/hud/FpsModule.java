/*
 * Draws the client's frames-per-second value as one HUD line, skipping the frame while no font is
 * available.
 */
package com.prilelor.client.modules.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Shows the client frames-per-second counter. */
public final class FpsModule extends HudModule {
    public FpsModule() {
        super("FPS", "Frames per second counter", 12, 12);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) {
            return;
        }
        drawLine(ctx, mc.font, px(), py(), "FPS: " + mc.getFps());
    }
}
