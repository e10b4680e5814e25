/*
 * Holds three colour settings, for players, mobs and items, and exposes their current values
 * through plain getters. TracersModule looks this module up by name and, while it is enabled, uses
 * its player and mob colours in place of its own.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;

/** Global tracer palette manager. */
public final class TracerColorsModule extends com.prilelor.client.core.Module {

    private final ColorSetting playerColor = addSetting(new ColorSetting("Player", "Player tracer", 0xFF44CCFF));
    private final ColorSetting mobColor = addSetting(new ColorSetting("Mob", "Mob tracer", 0xFFFF6644));
    private final ColorSetting itemColor = addSetting(new ColorSetting("Item", "Item tracer", 0xFF66FF99));

    public TracerColorsModule() {
        // TracersModule finds this module by the name passed here, so changing it breaks that
        // lookup.
        super("Tracer Colors", "Global colours for tracers", Category.RENDER);
    }

    public int player() {
        return playerColor.get();
    }

    public int mob() {
        return mobColor.get();
    }

    public int item() {
        return itemColor.get();
    }
}
