/*
 * Maps one boolean setting to a single HUD line: true renders "Sounds: muted" and false renders
 * "Sounds: default".
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Client sound preference toggles (display only). */
public final class CustomSoundsModule extends MiscHudModule {
    /**
     * Defaults to false, so the line reads "default" until the setting is switched on.
     */
    private final BooleanSetting muteNotifications = addSetting(new BooleanSetting("Mute Notifications", "Notification sound preference", false));

    public CustomSoundsModule() {
        super("CustomSounds", "Sound preferences", 12, 2060);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        drawLine(context, mc.font, px(), py(), "Sounds: " + (muteNotifications.get() ? "muted" : "default"));
    }
}
