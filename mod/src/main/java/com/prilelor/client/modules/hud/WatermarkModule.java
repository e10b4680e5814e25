/*
 * Draws a fixed-text watermark panel whose stripe and first word cycle between the theme's two
 * accent colours. onRender turns the clock into a 0..1 sine value scaled by the Pulse setting and
 * blends the two colours with mix. It then fills the panel and stripe and draws the text. A second
 * line appears when Show Version is on.
 */
package com.prilelor.client.modules.hud;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.ThemeManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * The "NEBULA CLIENT" watermark — a dark panel with a pulsing accent
 * colour.
 */
public final class WatermarkModule extends HudModule {
    private final BooleanSetting showVersion = addSetting(new BooleanSetting(
            "Show Version", "Display the version line", true));
    private final FloatSetting pulse = addSetting(new FloatSetting(
            "Pulse", "Colour animation speed", 1.0F, 0.0F, 5.0F));

    public WatermarkModule() {
        super("Watermark", "Custom client watermark", 12, 300);
    }

    /**
     * Linearly interpolates each 8-bit RGB channel and forces full alpha, dropping both inputs'
     * alpha. For example, a red channel going from 0 to 200 at t=0.5 gives 100.
     */
    private static int mix(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        int r = (int) (ar + (br - ar) * t);
        int g = (int) (ag + (bg - ag) * t);
        int bl = (int) (ab + (bb - ab) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | bl;
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) {
            return;
        }
        // Sine runs from -1 to 1, so adding 1 and halving gives 0..1. With Pulse at 1, one cycle
        // takes about 2π×600 ≈ 3770 ms. Pulse 0 freezes t at 0.5.
        float t = (float) ((Math.sin(System.currentTimeMillis() / 600.0 * pulse.get()) + 1.0) / 2.0);
        int accent = mix(ThemeManager.accent(), ThemeManager.accentSecondary(), t);
        int bx = px();
        int by = py();
        // The panel width is measured on the full title. The second word is positioned after the
        // measured "NEBULA " width, so both words fit inside.
        int width = mc.font.width("NEBULA CLIENT") + 8;

        // The panel is always 30 pixels tall (by-4 to by+26), even when the version line is
        // hidden.
        ctx.fill(bx - 4, by - 4, bx + width, by + 26, 0x99101018);
        ctx.fill(bx - 4, by - 4, bx - 1, by + 26, accent);
        ctx.text(mc.font, "NEBULA", bx + 4, by + 1, accent);
        ctx.text(mc.font, "CLIENT", bx + 4 + mc.font.width("NEBULA "), by + 1, ThemeManager.text());
        if (showVersion.get()) {
            ctx.text(mc.font, "Minecraft 26.3  |  Premium Edition", bx + 4, by + 13,
                    ThemeManager.subtleText());
        }
    }
}
