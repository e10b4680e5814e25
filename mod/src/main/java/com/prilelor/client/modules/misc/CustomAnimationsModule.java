/*
 * Copies the Speed setting into the shared theme's animationSpeed on enable and again every tick,
 * so edits to the setting take effect within a tick while the module is on.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.ThemeManager;

import net.minecraft.client.Minecraft;

public final class CustomAnimationsModule extends com.prilelor.client.core.Module {
    private final FloatSetting speed;

    public CustomAnimationsModule() {
        super("CustomAnimations", "Sets GUI animation speed", Category.MISC);
        speed = addSetting(new FloatSetting("Speed", "Animation speed", 0.18f, 0.01f, 1.0f));
    }

    @Override
    protected void onEnable(Minecraft mc) {
        // Setting the value on enable as well makes it apply before the first tick runs.
        ThemeManager.get().animationSpeed = speed.get();
    }

    @Override
    public void onTick(Minecraft mc) {
        ThemeManager.get().animationSpeed = speed.get();
    }
}
