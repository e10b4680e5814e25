/*
 * Exposes two settings for a keybind view: whether vanilla binds are listed, and the last captured
 * key code. Storing them as settings lets them persist with the rest of the configuration.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;

public final class KeybindManagerModule extends Module {

    private final BooleanSetting showVanilla = addSetting(new BooleanSetting(
            "Show Vanilla", "Include vanilla keybinds in the list", false));
    /**
     * The default of -1 means no key has been captured yet.
     */
    private final IntSetting capturedKey = addSetting(new IntSetting(
            "Captured Key", "Last captured keycode", -1, -1, 500));

    public KeybindManagerModule() {
        super("Keybind Manager", "View and rebind every Nebula module", Category.UTILITY);
    }

    public boolean showVanilla() {
        return showVanilla.get();
    }

    /**
     * Each capture overwrites the previously stored key code.
     */
    public void capture(int keyCode) {
        capturedKey.set(keyCode);
    }

    public int capturedKey() {
        return capturedKey.get();
    }
}
