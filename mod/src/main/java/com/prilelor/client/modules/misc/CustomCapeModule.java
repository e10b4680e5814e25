/*
 * Draws the configured cape style name as one HUD line at the module's position. The setting is
 * read on every render, so an edit shows on the next frame.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class CustomCapeModule extends MiscHudModule {
    private final StringSetting style = addSetting(new StringSetting("Style", "Cape style name", "Nebula"));

    public CustomCapeModule() {
        super("CustomCape", "Cape style preference", 12, 2020);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        drawLine(ctx, mc.font, px(), py(), "Cape: " + style.get());
    }
}
