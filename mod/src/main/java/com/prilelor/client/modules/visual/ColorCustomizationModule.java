/*
 * Mirrors four colour settings into the shared theme object returned by ThemeManager.get(). The
 * settings start from the theme's values at construction, are written back on enable and on every
 * tick while enabled, and disabling overwrites the theme with fixed colours rather than the values
 * captured at construction.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.ConfigManager;
import com.prilelor.client.core.ThemeManager;

import net.minecraft.client.Minecraft;

public final class ColorCustomizationModule extends com.prilelor.client.core.Module {

    private final ColorSetting accent;
    private final ColorSetting secondary;
    private final ColorSetting background;
    private final ColorSetting text;

    public ColorCustomizationModule() {
        super("Color Customization", "Edit the Nebula interface palette", Category.RENDER);
        // Initial setting values are copied as ints from the theme here, so later changes to the
        // theme do not alter these defaults.
        ConfigManager.ThemeData theme = ThemeManager.get();
        accent = addSetting(new ColorSetting("Accent", "Primary accent colour", theme.accent));
        secondary = addSetting(new ColorSetting("Accent Secondary", "Secondary accent colour", theme.accentSecondary));
        background = addSetting(new ColorSetting("Background", "Panel background colour", theme.background));
        text = addSetting(new ColorSetting("Text", "Primary text colour", theme.text));
    }

    @Override
    protected void onEnable(Minecraft mc) {
        apply();
    }

    @Override
    protected void onDisable(Minecraft mc) {
        ConfigManager.ThemeData theme = ThemeManager.get();
        // ARGB values restored on disable; for example, the background 0xF0161620 has alpha 0xF0,
        // so it is nearly opaque.
        theme.accent = 0xFF9B5CFF;
        theme.accentSecondary = 0xFF4C7DFF;
        theme.background = 0xF0161620;
        theme.text = 0xFFFFFFFF;
    }

    @Override
    public void onTick(Minecraft mc) {
        // Re-applying every tick means any setting change reaches the theme within one tick, with
        // no separate change hook.
        apply();
    }

    private void apply() {
        ConfigManager.ThemeData theme = ThemeManager.get();
        theme.accent = accent.get();
        theme.accentSecondary = secondary.get();
        theme.background = background.get();
        theme.text = text.get();
    }
}
