/*
 * Draws the Prefix setting inside single quotes on one HUD line. An empty prefix, the default,
 * therefore still shows as ''.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Displays the configured nametag prefix. */
public final class CustomNametagsModule extends MiscHudModule {
    private final StringSetting prefix = addSetting(new StringSetting("Prefix", "Name tag prefix", ""));

    public CustomNametagsModule() {
        // Default position is x 12, y 2120; the category comes from MiscHudModule.
        super("CustomNametags", "Nametag prefix preference", 12, 2120);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        drawLine(context, mc.font, px(), py(), "Nametag prefix: '" + prefix.get() + "'");
    }
}
