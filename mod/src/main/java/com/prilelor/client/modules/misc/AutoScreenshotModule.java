/*
 * Takes a screenshot when the configured key goes down while no screen is open. It detects the
 * press by comparing the key state with the state from the previous tick.
 */
package com.prilelor.client.modules.misc;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;

public final class AutoScreenshotModule extends com.prilelor.client.core.Module {
    private final IntSetting key = addSetting(new IntSetting("Key", "SDL scancode (25 = V)", 25, 0, 300));
    /**
     * Key state seen on the previous tick.
     */
    private boolean last;

    public AutoScreenshotModule() {
        super("AutoScreenshot", "Screenshot hotkey", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null) return;
        // With a screen open the key is typed, not a hotkey.
        boolean down = mc.gui.screen() == null && InputConstants.isKeyDown(key.get());
        // Firing only on the change from up to down gives one screenshot per press, not one for
        // each tick the key is held.
        if (down && !last) Screenshot.grab(mc, false);
        last = down;
    }
}
