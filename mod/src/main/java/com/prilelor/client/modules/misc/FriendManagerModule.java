/*
 * Runs the same per-frame scan as the enemy list, but the Filter defaults to "friend". Only names
 * containing that text, in any case, are drawn, one per 11-pixel row. Nothing is drawn without a
 * font or a server connection.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

/** Lists players whose names match the friend filter. */
public final class FriendManagerModule extends MiscHudModule {
    /**
     * Clearing this to an empty string lists every online player.
     */
    private final StringSetting filter = addSetting(new StringSetting("Filter", "Name fragment", "friend"));

    public FriendManagerModule() {
        super("FriendManager", "Friend list by name filter", 12, 2180);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null || mc.getConnection() == null) {
            return;
        }
        int y = py();
        int shown = 0;
        for (PlayerInfo info : mc.getConnection().getOnlinePlayers()) {
            String name = info.getProfile().name();
            if (!filter.get().isEmpty() && !name.toLowerCase().contains(filter.get().toLowerCase())) {
                continue;
            }
            context.text(mc.font, name, px(), y, 0xFF66FF99);
            y += 11;
            // At most nine names are drawn. The pre-increment makes shown 9 after the ninth draw,
            // and nine rows leave y at py()+99, still under the py()+110 bound.
            if (++shown > 8 || y > py() + 110) {
                break;
            }
        }
    }
}
