package com.prilelor.client.modules.misc;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;

/** Simple macro: press bound key → send chat message. */
public final class MacroManagerModule extends com.prilelor.client.core.Module {
    /**
     * The key code is passed to InputConstants.isKeyDown; the range is 0 to 300.
     */
    private final IntSetting key = addSetting(new IntSetting("Key", "SDL scancode", 35, 0, 300));
    private final StringSetting message = addSetting(new StringSetting("Message", "Text to send", "/help"));

    /**
     * This is the key state from the previous tick, used to detect a fresh press.
     */
    private boolean last;

    public MacroManagerModule() {
        super("MacroManager", "Key-triggered chat macro", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.getConnection() == null) {
            return;
        }
        // With a screen open the key is typed, not a hotkey.
        boolean down = mc.gui.screen() == null && InputConstants.isKeyDown(key.get());
        // The message is sent once per press, on the tick the key goes down, not on every tick it
        // is held. An empty message sends nothing; one starting with "/" runs as a command.
        if (down && !last && !message.get().isEmpty()) {
            if (message.get().startsWith("/")) mc.getConnection().sendCommand(message.get().substring(1));
            else mc.getConnection().sendChat(message.get());
        }
        last = down;
    }
}
