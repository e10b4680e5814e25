/*
 * Implements a boolean setting row with a pill switch on the right. An animation eases from 0 to 1
 * toward the setting's on state and drives the glow, the gradient fill and the knob position. A
 * left click anywhere in the row flips the setting. drawSwitch is static, so other callers can
 * draw the same switch.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Pill switch with animated knob + glow when on. */
public final class Toggle extends SettingComponent<BoolSetting> {

    private final Animation state;

    public Toggle(BoolSetting setting) {
        super(setting);
        // The animation starts at the current state, so the knob does not slide when the row first
        // appears.
        this.state = new Animation(setting.isOn() ? 1f : 0f, 16f);
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        float hv = updateHover(mx, my);
        label(g, t, hv, w - 40);
        // The 24 px switch sits 2 px from the right edge, and ROW/2 - 6 centres its 12 px height
        // in the row.
        drawSwitch(g, t, x + w - 26, y + ROW / 2 - 6, state.update(setting.isOn() ? 1f : 0f), hv);
    }

    /** Draws a pill switch at (sx, sy) with on-amount {@code on} and hover {@code hover}. */
    public static void drawSwitch(GuiGraphicsExtractor g, Theme t, float sx, float sy, float on, float hover) {
        float sw = 24, sh = 12;
        int off = ColorUtil.withAlpha(ColorUtil.mix(t.panel(), 0xFFFFFFFF, 0.14f + 0.06f * hover), 1f);
        RoundedRenderer.rect(g, sx, sy, sw, sh, sh / 2, off, 1f, t.border());
        // Near zero the glow and fill are skipped entirely. Above that, both scale with on, so
        // they fade in.
        if (on > 0.01f) {
            GlowRenderer.glow(g, sx, sy, sw, sh, sh / 2, 7, t.accent(), 0.55f * t.glow() * on);
            RoundedRenderer.gradient(g, sx, sy, sw, sh, sh / 2, Style.accentGradient(t, on));
        }
        float knob = sh - 4;
        // The knob travels from sx+2 to sx+sw-knob-2, which is 12 px for an 8 px knob, eased by
        // easeOutCubic.
        float kx = sx + 2 + (sw - knob - 4) * Animation.easeOutCubic(on);
        RoundedRenderer.circle(g, kx + knob / 2, sy + sh / 2, knob / 2, 0xFFF8FAFF);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // The whole row is the hit area, not only the switch.
        if (button == 0 && isHovered(mx, my)) {
            setting.toggle();
            return true;
        }
        return false;
    }
}
