/*
 * Lists the names of the config's saved profiles one per 11-pixel row, drawing the active profile
 * in a different colour. Order follows the profiles map's key set.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.NebulaClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Lists saved config profiles on HUD. */
public final class ProfileSwitcherModule extends MiscHudModule {
    public ProfileSwitcherModule() {
        super("ProfileSwitcher", "Configuration profile list", 12, 2560);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null || NebulaClient.config() == null) {
            return;
        }
        int y = py();
        for (String name : NebulaClient.config().profiles().keySet()) {
            // The check runs before drawing, so rows land at py() through py()+110: at most eleven
            // profile names.
            if (y > py() + 110) {
                break;
            }
            int color = name.equals(NebulaClient.config().activeProfile()) ? 0xFFB388FF : 0xFFAAAAAA;
            context.text(mc.font, name, px(), y, color);
            y += 11;
        }
    }
}
