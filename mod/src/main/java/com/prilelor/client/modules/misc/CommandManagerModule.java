/*
 * Draws each comma-separated entry of the Commands setting on its own HUD row, trimmed, with rows
 * 11 pixels apart.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class CommandManagerModule extends MiscHudModule {
    private final StringSetting commands = addSetting(new StringSetting("Commands", "Commands shown (comma separated)", "/spawn, /home, /msg"));

    public CommandManagerModule() {
        super("CommandManager", "Command quick reference", 12, 2380);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        int y = py();
        // split keeps empty pieces between commas, and those draw as blank rows.
        for (String command : commands.get().split(",")) {
            // Rows stop once y passes 110 below the top, so at most 11 entries show, at offsets 0
            // through 110.
            if (y > py() + 110) break;
            ctx.text(mc.font, command.trim(), px(), y, 0xFFFFFFFF);
            y += 11;
        }
    }
}
