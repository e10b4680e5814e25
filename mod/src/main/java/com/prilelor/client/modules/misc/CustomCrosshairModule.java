/*
 * Draws the selected crosshair style index, from 0 to 2, as one HUD line at the module's position.
 * The index is read from the setting on every render.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.IntSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class CustomCrosshairModule extends MiscHudModule {
    private final IntSetting style = addSetting(new IntSetting("Style", "Crosshair style index", 0, 0, 2));

    public CustomCrosshairModule() {
        super("CustomCrosshair", "Crosshair style preference", 12, 2080);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        drawLine(ctx, mc.font, px(), py(), "Crosshair style: " + style.get());
    }
}
