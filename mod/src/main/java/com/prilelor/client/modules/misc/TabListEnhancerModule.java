/*
 * Draws the online player list each frame, one name per 11-pixel row, adding each player's latency
 * in milliseconds when the Ping setting is on. Nothing is drawn without a font or a connection.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

public final class TabListEnhancerModule extends HudModule {
    private final BooleanSetting showPing = addSetting(new BooleanSetting("Ping", "Show ping per player", true));

    public TabListEnhancerModule() {
        super("TabListEnhancer", "Shows online players with latency", Category.MISC, 12, 1880);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null || mc.getConnection() == null) {
            return;
        }
        int y = py();
        int shown = 0;
        for (PlayerInfo info : mc.getConnection().getOnlinePlayers()) {
            // The post-increment check before drawing allows rows while shown is 0 to 10. That is
            // at most eleven players, the last at py()+110, so the py()+130 bound is never
            // reached.
            if (shown++ > 10 || y > py() + 130) {
                break;
            }
            String name = info.getProfile().name();
            // With Ping off only the name is drawn.
            String line = showPing.get() ? name + "  " + info.getLatency() + "ms" : name;
            context.text(mc.font, line, px(), y, 0xFFFFFFFF);
            y += 11;
        }
    }
}
