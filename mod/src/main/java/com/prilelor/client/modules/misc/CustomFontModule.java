/*
 * Shows the Font setting's text on one HUD line after "Font: ". Nothing else in this class reads
 * the setting, so changing it only changes the drawn text.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Custom font preference display. */
public final class CustomFontModule extends MiscHudModule {
    private final StringSetting fontName = addSetting(new StringSetting("Font", "Font name", "Default"));

    public CustomFontModule() {
        super("CustomFont", "Font preference display", 12, 2040);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        // Without a font nothing can be drawn, so the frame is skipped.
        if (mc.font == null) {
            return;
        }
        drawLine(context, mc.font, px(), py(), "Font: " + fontName.get());
    }
}
