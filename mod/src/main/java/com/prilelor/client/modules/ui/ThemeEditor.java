/*
 * Keeps seven colour settings for the interface theme plus a preset selector, with every colour
 * starting from the "Nebula" palette. Changing the preset, or running the "Reapply preset" action,
 * copies every colour of the chosen palette over the seven settings. Any hand-edited colour is
 * replaced when that happens.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.gui.themes.ThemePresets;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.settings.ActionSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;

/** Full per-colour theme control. The preset selector snaps all colours to a named palette. */
public final class ThemeEditor extends Module {

    /**
     * Looked up once when the class loads; every colour field below reads its starting value from
     * this palette.
     */
    private static final ThemePresets.Palette DEFAULT = ThemePresets.PRESETS.get("Nebula");

    /**
     * Selecting a preset triggers applyPreset, which overwrites all seven colour settings declared
     * after it.
     */
    public final ModeSetting preset = (ModeSetting) add(new ModeSetting("Preset", "Loads a complete colour scheme",
            "Nebula", ThemePresets.names())).onChange(this::applyPreset);

    public final ColorSetting background = add(new ColorSetting("Background", "Window backdrop tint", DEFAULT.background()));
    public final ColorSetting panel = add(new ColorSetting("Panel", "Cards and panels", DEFAULT.panel()));
    public final ColorSetting accent = add(new ColorSetting("Accent", "Primary accent", DEFAULT.accent()));
    public final ColorSetting accent2 = add(new ColorSetting("Accent 2", "Gradient end colour", DEFAULT.accent2()));
    public final ColorSetting border = add(new ColorSetting("Border", "Hairline borders", DEFAULT.border(), true));
    public final ColorSetting text = add(new ColorSetting("Text", "Primary text", DEFAULT.text()));
    public final ColorSetting textDim = add(new ColorSetting("Secondary text", "Labels and hints", DEFAULT.textDim()));

    public ThemeEditor() {
        super("theme_editor", "Theme Editor", "Customise every colour of the interface", Category.INTERFACE, true, true);
        // Field initialisers have already run when this line executes, so the action is added
        // after every colour setting.
        add(new ActionSetting("Reapply preset", "Discard custom colours and restore the selected preset", this::applyPreset));
    }

    private void applyPreset() {
        // A selected name with no matching palette leaves all seven colours untouched.
        ThemePresets.Palette p = ThemePresets.PRESETS.get(preset.get());
        if (p == null) return;
        background.set(p.background());
        panel.set(p.panel());
        accent.set(p.accent());
        accent2.set(p.accent2());
        border.set(p.border());
        text.set(p.text());
        textDim.set(p.textDim());
    }
}
