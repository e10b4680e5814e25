/*
 * Holds a fixed table of named colour palettes, filled once by the static block when the class
 * loads. Each Palette has the same seven colour slots that Theme reads from the editor. names()
 * lists the keys for a picker in the order they were put.
 */
package com.prilelor.client.gui.themes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Colour palettes that {@code ThemeEditor} can load with one click.
 */
public final class ThemePresets {

    public record Palette(int background, int panel, int accent, int accent2,
                          int border, int text, int textDim) {}

    /**
     * A LinkedHashMap keeps insertion order, so presets are listed in the order of the puts below.
     * The map is public and mutable, so a later put with an existing name replaces that entry in
     * its original position.
     */
    public static final Map<String, Palette> PRESETS = new LinkedHashMap<>();

    static {
        PRESETS.put("Nebula", new Palette(
                0xFF070A12, 0xFF141821, 0xFF3D8BFF, 0xFF8A5CFF,
                0x1FFFFFFF, 0xFFF2F4F8, 0xFF8C93A3));
        PRESETS.put("Violet Haze", new Palette(
                0xFF0B0812, 0xFF181324, 0xFFA25CFF, 0xFFFF5CC8,
                0x22FFFFFF, 0xFFF5F0FA, 0xFF968CA8));
        PRESETS.put("Aurora", new Palette(
                0xFF051010, 0xFF101C1E, 0xFF2EE6A8, 0xFF3DB8FF,
                0x1EFFFFFF, 0xFFEFFAF6, 0xFF86A39C));
        PRESETS.put("Crimson", new Palette(
                0xFF100608, 0xFF1D1215, 0xFFFF4D6A, 0xFFFF9F43,
                0x1EFFFFFF, 0xFFFBF1F2, 0xFFA8898E));
        PRESETS.put("Graphite", new Palette(
                0xFF0A0A0B, 0xFF18181B, 0xFFE4E4E7, 0xFF71717A,
                0x24FFFFFF, 0xFFFAFAFA, 0xFF8B8B93));
        PRESETS.put("Liquid Glass", new Palette(
                0xFF0D1520, 0xFF16283C, 0xFF6FD2FF, 0xFFA8E6FF,
                0x30FFFFFF, 0xFFFFFFFF, 0xFF9FB6CC));
        PRESETS.put("Solaris", new Palette(
                0xFF120C05, 0xFF221708, 0xFFFFB347, 0xFFFF6D3A,
                0x24FFFFFF, 0xFFFFF6E8, 0xFFB39B78));
    }

    private ThemePresets() {}

    /**
     * Builds a new array on each call, so callers can change it without touching the map. Its
     * order follows PRESETS.
     */
    public static String[] names() {
        return PRESETS.keySet().toArray(String[]::new);
    }
}
