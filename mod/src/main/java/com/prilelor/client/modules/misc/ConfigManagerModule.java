/*
 * Draws the active config profile name, or "none" when NebulaClient.config() returns null. Below
 * it, 12 pixels lower, it draws a fixed config path in grey.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class ConfigManagerModule extends MiscHudModule {
    public ConfigManagerModule() {
        super("ConfigManager", "Config status readout", 12, 2480);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        ConfigManager config = NebulaClient.config();
        // The null check lets this line render even when no config object is available.
        drawLine(ctx, mc.font, px(), py(), "Profile: " + (config == null ? "none" : config.activeProfile()));
        ctx.text(mc.font, "Path: config/nebula/nebula.json", px(), py() + 12, 0xFFAAAAAA);
    }
}
