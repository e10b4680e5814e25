/*
 * Draws a fixed client and game version string as one HUD line at the module's position, reading
 * no game state beyond the font.
 */
package com.prilelor.client.modules.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class ClientBrandDisplayModule extends MiscHudModule {
    public ClientBrandDisplayModule() {
        super("ClientBrandDisplay", "Client brand readout", 12, 2640);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        drawLine(ctx, mc.font, px(), py(), "Nebula Client v2.0 | MC 26.3");
    }
}
