/*
 * Shows the Duration integer setting as seconds on one HUD line. For example, a value of 3 renders
 * as "Notifications: 3s".
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.IntSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class CustomNotificationsModule extends MiscHudModule {
    /**
     * In this class the value is only formatted into the drawn line.
     */
    private final IntSetting duration = addSetting(new IntSetting("Duration", "Notification display time", 3, 1, 20));

    public CustomNotificationsModule() {
        super("CustomNotifications", "Notification preference", 12, 2140);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        drawLine(context, mc.font, px(), py(), "Notifications: " + duration.get() + "s");
    }
}
