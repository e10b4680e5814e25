package com.prilelor.client.gui.themes;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.modules.ui.GuiSettings;
import com.prilelor.client.modules.ui.ThemeEditor;
import com.prilelor.client.utilities.ColorUtil;

/** A resolved palette taken from the live {@code ThemeEditor} module. */
public record Theme(
        int background, int panel, int accent, int accent2,
        int border, int text, int textDim,
        float radius, float borderWidth, float opacity, float glow) {

    /** Pulls the current palette from the editor + global GUI settings. */
    public static Theme current() {
        // Both modules are read fresh on every call, so a Theme is a snapshot; later edits in the
        // editor only appear on the next current().
        ThemeEditor t = ClientManager.get().modules().themeEditor;
        GuiSettings s = ClientManager.get().modules().guiSettings;
        return new Theme(
                t.background.argb(), t.panel.argb(), t.accent.argb(), t.accent2.argb(),
                t.border.argb(), t.text.argb(), t.textDim.argb(),
                s.radius.floatValue(), s.borderWidth.floatValue(),
                s.opacity.floatValue(), s.glow.floatValue());
    }

    /** Panel colour scaled by the global opacity. */
    public int panelTint(float extra) {
        // The alpha factor is opacity × extra, e.g. opacity 0.8 with extra 0.5 gives 0.4.
        return ColorUtil.withAlpha(panel, opacity * extra);
    }

    /** Slightly lifted surface colour. */
    public int surface(float amount) {
        // Mixes 6% white into the panel, then uses amount directly as alpha; global opacity is not
        // applied here.
        return ColorUtil.withAlpha(ColorUtil.mix(panel, 0xFFFFFFFF, 0.06f), amount);
    }

    /** Gradient between the two accents. */
    public int accentMix(float t) {
        return ColorUtil.mix(accent, accent2, t);
    }
}
