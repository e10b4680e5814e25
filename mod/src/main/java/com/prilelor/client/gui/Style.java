package com.prilelor.client.gui;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.ui.GuiSettings;
import com.prilelor.client.rendering.BlurRenderer;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.Gradient;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * High-level styling recipes composed from the {@link RoundedRenderer}/{@link BlurRenderer}
 * primitives. Centralizing these keeps the look consistent across the GUI and auto-respects the
 * user's {@link GuiSettings} (blur/refraction toggles).
 */
public final class Style {
    private Style() {}

    /**
     * The main window panel: drop shadow → frosted glass (or a solid fill when blur is off or the
     * panel is fading) → rim border. {@code alpha} scales everything for animation.
     */
    public static void panel(GuiGraphicsExtractor g, Theme t, float x, float y, float w, float h, float radius, float alpha, boolean glassAllowed) {
        // Alpha at or below 0.01 draws nothing, not even the shadow.
        if (alpha <= 0.01f) return;
        GuiSettings s = ClientManager.get().modules().guiSettings;

        // Soft drop shadow below the window
        GlowRenderer.shadow(g, x, y + 3, w, h, radius, 14, ColorUtil.withAlpha(0xFF000000, 0.45f * alpha));

        int border = ColorUtil.fade(t.border(), alpha);
        // Glass is only used at nearly full alpha. While fading, the solid fill below is drawn
        // instead. That fill has opacity min(1, theme opacity + 0.18) × alpha, so a theme opacity
        // of 0.7 at alpha 1 gives 0.88.
        if (glassAllowed && s.blur.isOn() && alpha > 0.98f) {
            BlurRenderer.glass(g, x, y, w, h, radius, ColorUtil.withAlpha(t.panel(), t.opacity()), t.borderWidth(), border, s.refraction.floatValue());
        } else {
            // Opaque frost (also while fading in, since the glass is only drawn at full alpha).
            RoundedRenderer.rect(g, x, y, w, h, radius, ColorUtil.withAlpha(t.panel(), Math.min(1f, t.opacity() + 0.18f) * alpha), t.borderWidth(), border);
        }
    }

    /** A horizontal gradient from accent → accent2. */
    public static Gradient accentGradient(Theme t, float alpha) {
        return Gradient.horizontal(ColorUtil.fade(t.accent(), alpha),
                ColorUtil.fade(t.accent2(), alpha));
    }

    /** A filled gradient pill with a soft colored glow beneath it — for active/selected widgets. */
    public static void accentPill(GuiGraphicsExtractor g, Theme t, float x, float y, float w, float h, float radius, float alpha) {
        if (alpha <= 0.01f) return;
        // The glow strength is 60% of the theme's glow setting.
        GlowRenderer.glow(g, x, y, w, h, radius, 8, ColorUtil.fade(t.accent(), alpha), 0.6f * t.glow());
        RoundedRenderer.gradient(g, x, y, w, h, radius, accentGradient(t, alpha));
    }

    /** An inset frosted surface (sidebar, list, settings) — refracts slightly, with a 1px border. */
    public static void innerGlass(GuiGraphicsExtractor g, Theme t, float x, float y, float w, float h, float radius, int tint, float alpha) {
        if (alpha <= 0.01f) return;
        GuiSettings s = ClientManager.get().modules().guiSettings;
        int border = ColorUtil.withAlpha(t.border(), alpha);
        // Unlike panel, glass here is drawn at any visible alpha. The tint gets 80% of alpha (0.45
        // becomes 0.36) and refraction is 55% of the setting.
        if (s.blur.isOn()) {
            BlurRenderer.glass(g, x, y, w, h, radius, ColorUtil.withAlpha(tint, alpha * 0.8f), 1f, border, s.refraction.floatValue() * 0.55f);
        } else {
            RoundedRenderer.rect(g, x, y, w, h, radius, ColorUtil.withAlpha(tint, alpha), 1f, border);
        }
    }

    /**
     * A small rounded "island" card for grouping content. Filled, bordered, with a faint top
     * sheen — lifted slightly off the surrounding panel.
     */
    public static void card(GuiGraphicsExtractor g, Theme t, float x, float y, float w, float h, float radius, int fill, int border, float alpha) {
        if (alpha <= 0.01f) return;
        // The fill is drawn as given and not faded by alpha. Only the border and the sheen fade.
        // The sheen is 22% of the height but at least 4 px, so a 40 px card gets 8.8 px.
        RoundedRenderer.rect(g, x, y, w, h, radius, fill, 1f, ColorUtil.fade(border, alpha));
        // Subtle top sheen so cards feel like glass islands rather than flat boxes.
        RoundedRenderer.gradient(g, x + 1.5f, y + 1f, Math.max(1f, w - 3f), Math.max(4f, h * 0.22f), radius * 0.8f,
                Gradient.vertical(
                        ColorUtil.withAlpha(0xFFFFFFFF, 0.13f * alpha),
                        ColorUtil.withAlpha(0xFFFFFFFF, 0f)));
    }
}
