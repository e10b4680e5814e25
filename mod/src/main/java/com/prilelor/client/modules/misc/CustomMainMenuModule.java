/*
 * Draws the Title setting's text with no prefix as one HUD line. With the default setting the line
 * reads NEBULA CLIENT.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Custom client title shown on the HUD. */
public final class CustomMainMenuModule extends MiscHudModule {
    private final StringSetting title = addSetting(new StringSetting("Title", "Text shown on HUD", "NEBULA CLIENT"));

    public CustomMainMenuModule() {
        // Sets the default position to x 12, y 2000 through MiscHudModule, which supplies the MISC
        // category.
        super("CustomMainMenu", "Custom client title display", 12, 2000);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        drawLine(context, mc.font, px(), py(), title.get());
    }
}
