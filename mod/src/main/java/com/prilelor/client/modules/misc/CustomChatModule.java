/*
 * Draws one HUD line saying "compact" or "default" depending on the Compact setting, at the
 * module's position. The setting is read on every render, so a change shows on the next frame.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class CustomChatModule extends MiscHudModule {
    private final BooleanSetting compact = addSetting(new BooleanSetting("Compact", "Compact chat preference", false));

    public CustomChatModule() {
        super("CustomChat", "Chat style preference", 12, 2100);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        drawLine(ctx, mc.font, px(), py(), "Chat: " + (compact.get() ? "compact" : "default"));
    }
}
