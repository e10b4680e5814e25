/*
 * onTick watches the Add Here toggle and, when it turns on, records the Name setting plus the
 * player's block position as text. onRender shows that text, or "none" before anything is stored.
 * Only one waypoint is kept, in memory, and each new store replaces it.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Stores one named waypoint (display only). */
public final class WaypointManagerModule extends MiscHudModule {
    private final StringSetting name = addSetting(new StringSetting("Name", "Waypoint name", "home"));
    private final BooleanSetting add = addSetting(new BooleanSetting("Add Here", "Toggle on to store position", false));

    private String stored = "none";
    private boolean lastAdd;

    public WaypointManagerModule() {
        super("WaypointManager", "Named waypoint manager", 12, 2160);
    }

    @Override
    public void onTick(Minecraft mc) {
        // While there is no player, lastAdd is not updated. A toggle switched on at that time is
        // therefore stored on the first tick a player exists.
        if (mc == null || mc.player == null) {
            return;
        }
        boolean now = add.get();
        // Acts only on the off-to-on edge, so the toggle must be switched off and on again to
        // store a new position. Leaving it on does nothing further.
        if (now && !lastAdd) {
            stored = name.get() + " @ " + mc.player.blockPosition();
        }
        lastAdd = now;
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        drawLine(context, mc.font, px(), py(), "Waypoint: " + stored);
    }
}
