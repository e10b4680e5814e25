/*
 * Each frame counts the entries in the connection's online-player collection by iterating it, then
 * shows the total on one HUD line. With no connection the count stays 0 and the line still draws.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

/** Online player count from tab list. */
public final class PlayerCounterModule extends HudModule {
    public PlayerCounterModule() {
        super("PlayerCounter", "Online player count", Category.MISC, 12, 1840);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        int count = 0;
        if (mc.getConnection() != null) {
            for (PlayerInfo ignored : mc.getConnection().getOnlinePlayers()) {
                count++;
            }
        }
        // The count is rebuilt every frame, so joins and leaves appear on the next render.
        drawLine(context, mc.font, px(), py(), "Players online: " + count);
    }
}
