package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.utilities.ColorUtil;

/**
 * The recurring "where does the colour come from" setting used across the visual
 * modules: follow the active theme, use a custom colour, or cycle the whole rainbow.
 */
final class ColorChoice {

    final ModeSetting mode;
    final ColorSetting custom;

    ColorChoice(ModeSetting mode, ColorSetting custom) {
        this.mode = mode;
        this.custom = custom;
    }

    static ModeSetting modeSetting() {
        return new ModeSetting("Color mode", "Where the colour comes from",
                "Theme", "Theme", "Custom", "Rainbow");
    }

    /** Colour for the element at parameter {@code t} (0..1 along the shape). */
    int color(float t, float seconds) {
        return switch (mode.get()) {
            case "Custom" -> custom.argb();
            // Java % keeps the sign of the dividend, so adding 1 and taking % 1 again keeps the
            // hue in [0, 1). The hue advances 0.12 per second and shifts 0.35 across the shape.
            case "Rainbow" -> ColorUtil.hsv(((seconds * 0.12f + t * 0.35f) % 1f + 1f) % 1f, 0.7f, 1f, 255);
            // Any mode other than "Custom" or "Rainbow" follows the theme.
            default -> Theme.current().accentMix(t);
        };
    }
}
