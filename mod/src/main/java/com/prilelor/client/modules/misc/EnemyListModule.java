/*
 * Each frame walks the connection's online-player list and keeps the names that contain the Filter
 * text, ignoring case. It draws them one per 11-pixel row from the module position. An empty
 * filter lets every name through.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

/** Players whose names match the filter. */
public final class EnemyListModule extends MiscHudModule {
    private final StringSetting filter = addSetting(new StringSetting("Filter", "Name fragment", ""));

    public EnemyListModule() {
        super("EnemyList", "Enemy list by name filter", 12, 2280);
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
            // Both sides are lower-cased, so "Bob" matches a filter of "ob" or "OB".
            if (!filter.get().isEmpty() && !name.toLowerCase().contains(filter.get().toLowerCase())) {
                continue;
            }
            context.text(mc.font, name, px(), y, 0xFFFF6666);
            y += 11;
            // The pre-increment makes shown 9 after the ninth draw, which ends the loop. Reaching
            // the py()+110 bound would take eleven rows, so it is never hit first.
            if (++shown > 8 || y > py() + 110) {
                break;
            }
        }
    }
}
