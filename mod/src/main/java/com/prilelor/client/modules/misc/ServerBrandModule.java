/*
 * Draws one line with the brand reported by the current connection. It shows "singleplayer" when
 * there is no connection and "unknown" when reading the brand throws.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;

/** Shows server brand/modded hints from connection (best-effort). */
public final class ServerBrandModule extends HudModule {
    public ServerBrandModule() {
        super("ServerBrand", "Server brand / modded status", Category.MISC, 12, 1640);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        ClientPacketListener conn = mc.getConnection();
        String brand = "singleplayer";
        if (conn != null) {
            try {
                // String.valueOf turns a null brand into the text "null" instead of throwing.
                brand = String.valueOf(conn.serverBrand());
            } catch (RuntimeException ignored) {
                // Catching here means a failing lookup still leaves a line drawn for this frame.
                brand = "unknown";
            }
        }
        drawLine(context, mc.font, px(), py(), "Brand: " + brand);
    }
}
