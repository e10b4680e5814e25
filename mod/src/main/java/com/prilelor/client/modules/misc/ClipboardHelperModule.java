/*
 * On each press of the configured key with no screen open, copies the player's block coordinates
 * to the system clipboard as space-separated integers and pushes a notification. The field last
 * holds the previous tick's key state for detecting the press.
 */
package com.prilelor.client.modules.misc;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public final class ClipboardHelperModule extends com.prilelor.client.core.Module {
    private final IntSetting key = addSetting(new IntSetting("Key", "SDL scancode (6 = C)", 6, 0, 300));
    private boolean last;

    public ClipboardHelperModule() {
        super("ClipboardHelper", "Copy coordinates to clipboard", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        // With a screen open the key is typed, not a hotkey.
        boolean down = mc.gui.screen() == null && InputConstants.isKeyDown(key.get());
        // Only the tick where the key goes down copies, so holding the key does not repeat the
        // copy.
        if (down && !last) {
            try {
                BlockPos p = mc.player.blockPosition();
                // For example, a player at block 100, 64, -20 copies "100 64 -20".
                String text = p.getX() + " " + p.getY() + " " + p.getZ();
                mc.keyboardHandler.setClipboard(text);
                NotificationManager.push("Coordinates copied: " + text);
            } catch (RuntimeException ignored) {
                NotificationManager.push("Clipboard unavailable");
            }
        }
        last = down;
    }
}
