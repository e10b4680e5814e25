/*
 * Exposes the theme's accent, secondary and background colours as settings. It writes them back
 * into the shared theme on enable and on every tick, so the palette follows the settings while the
 * module is on.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.ConfigManager;
import com.prilelor.client.core.ThemeManager;

import net.minecraft.client.Minecraft;

public final class CustomColorsModule extends com.prilelor.client.core.Module {
    private final ColorSetting accent;
    private final ColorSetting secondary;
    private final ColorSetting background;

    public CustomColorsModule() {
        super("CustomColors", "Edits the Nebula palette live", Category.MISC);
        ConfigManager.ThemeData t = ThemeManager.get();
        // The defaults come from the theme at construction time, so the settings start out
        // matching the current palette.
        accent = addSetting(new ColorSetting("Accent", "Primary colour", t.accent));
        secondary = addSetting(new ColorSetting("Secondary", "Secondary colour", t.accentSecondary));
        background = addSetting(new ColorSetting("Background", "Panel background", t.background));
    }

    @Override
    protected void onEnable(Minecraft mc) {
        apply();
    }

    @Override
    public void onTick(Minecraft mc) {
        apply();
    }

    /**
     * Each call overwrites all three theme fields. While the module is enabled, changes made to
     * them elsewhere are replaced on the next tick.
     */
    private void apply() {
        ConfigManager.ThemeData t = ThemeManager.get();
        t.accent = accent.get();
        t.accentSecondary = secondary.get();
        t.background = background.get();
    }
}
