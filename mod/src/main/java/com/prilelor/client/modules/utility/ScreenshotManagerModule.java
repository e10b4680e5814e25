package com.prilelor.client.modules.utility;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;

public final class ScreenshotManagerModule extends Module {

    /**
     * The code is passed straight to InputConstants.isKeyDown.
     */
    private final IntSetting key = addSetting(new IntSetting("Key", "SDL scancode (44 = Space, 25 = V)", 25, 0, 300));
    private boolean lastDown;

    public ScreenshotManagerModule() {
        super("Screenshot Manager", "Configurable screenshot hotkey", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        // Runs without the AutomationGate check. The key counts only with no screen open, so typing
        // its letter in chat or a search box takes no screenshot.
        if (mc == null) {
            return;
        }
        boolean down = mc.gui.screen() == null && InputConstants.isKeyDown(key.get());
        // Edge-triggered: one screenshot per press, not one per tick while the key is held.
        if (down && !lastDown) {
            Screenshot.grab(mc, false);
            NotificationManager.push("Screenshot saved to screenshots");
        }
        lastDown = down;
    }
}
