/*
 * Holds the active theme colours and animation speed in one static ThemeData, which is loaded from
 * and written back to the ConfigManager data. The accessors read fields from whichever instance is
 * current at the time of the call.
 */
package com.prilelor.client.core;

public final class ThemeManager {
    private static ConfigManager.ThemeData theme = new ConfigManager.ThemeData();

    private ThemeManager() {
    }

    public static void init(ConfigManager config) {
        theme = config.data().theme;
        // A null theme in the config falls back to defaults, so the accessors never dereference
        // null.
        if (theme == null) {
            theme = new ConfigManager.ThemeData();
        }
    }

    public static ConfigManager.ThemeData get() {
        return theme;
    }

    public static void save(ConfigManager config) {
        // Stores the same instance that get() hands out, so edits made through get() are what gets
        // saved.
        config.data().theme = theme;
        config.save();
    }

    public static int accent() {
        return theme.accent;
    }

    public static int accentSecondary() {
        return theme.accentSecondary;
    }

    public static int background() {
        return theme.background;
    }

    public static int panel() {
        return theme.panel;
    }

    public static int panelHover() {
        return theme.panelHover;
    }

    public static int text() {
        return theme.text;
    }

    public static int subtleText() {
        return theme.subtleText;
    }

    public static float animationSpeed() {
        // The 0.01 floor keeps HUD animation advancing even when the configured speed is zero or
        // negative.
        return Math.max(0.01F, theme.animationSpeed);
    }
}
