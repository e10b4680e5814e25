/*
 * Edits an ARGB ColorSetting through a header row that, when expanded, shows a saturation/value
 * square, a hue rail and, if the setting allows alpha, an alpha rail. Hue, saturation, value and
 * alpha are cached as floats; syncFromSetting loads them from the setting and apply packs them
 * back into it. lastSynced holds the last int exchanged, letting render notice outside changes. A
 * press on a control sets drag, mouseDragged maps the pointer to that value and applies it, and
 * mouseReleased clears drag.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.Gradient;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Row is a color swatch with a hex readout; it expands into a saturation/value square, a hue
 * rail, and an optional alpha rail. Every control writes directly to the bound {@code ColorSetting}.
 */
public final class ColorPicker extends SettingComponent<ColorSetting> {
    /**
     * Shared height of the saturation/value square and the hue rail.
     */
    private static final float PICKER_H = 70;
    private final Animation open = new Animation(16f);

    private boolean expanded;
    private float hue, sat, val, alpha;
    private int lastSynced;

    private Drag drag = Drag.NONE;
    private enum Drag { NONE, SV, HUE, ALPHA }

    public ColorPicker(ColorSetting setting) {
        super(setting);
        syncFromSetting();
    }

    private void syncFromSetting() {
        int c = setting.argb();
        float[] hsv = ColorUtil.toHsv(c);
        // Hue is undefined for grey or black, so the old hue is kept and the marker does not jump
        // when saturation or value reaches zero.
        if (hsv[1] > 0.001f && hsv[2] > 0.001f) {
            hue = hsv[0];
        }
        sat = hsv[1];
        val = hsv[2];
        // The unsigned shift makes an opaque top byte read 255 (alpha 1.0) instead of a negative
        // number.
        alpha = (c >>> 24) / 255f;
        lastSynced = c;
    }

    private float expandedHeight() {
        // With alpha this is 70 + 8 + 14 + 4 = 96; without it, 82.
        return PICKER_H + 8 + (setting.allowsAlpha() ? 14 : 0) + 4;
    }

    @Override
    public float preferredHeight() {
        // Also steps the open animation; render only reads it through open.get().
        return ROW + expandedHeight() * open.update(expanded ? 1 : 0);
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        // Keep controls in sync when the value was changed elsewhere.
        if (drag == Drag.NONE && setting.argb() != lastSynced) {
            syncFromSetting();
        }

        boolean headHover = mx >= x && mx < x + w && my >= y && my < y + ROW;
        float hv = hover.update(headHover ? 1 : 0);
        label(g, t, hv, w - 90);

        int color = setting.argb();
        String hex = ColorUtil.hex(color);
        float sx = x + w - 18;
        RenderUtils.text(g, hex, sx - 6 - RenderUtils.width(hex, NFont.TEXT), y + 12 - 4, t.textDim(), NFont.TEXT);

        GlowRenderer.glow(g, sx, y + 5, 18, 14, 5, 6, color | 0xFF000000, 0.5f * hv * t.glow());
        RoundedRenderer.rect(g, sx, y + 5, 18, 14, 5, color, 1f, ColorUtil.withAlpha(-1, 0.25f));

        float o = open.get();
        if (o < 0.01f) {
            return;
        }
        float top = y + ROW + 4;
        // Clips the controls to the animated height; the early return above happens before the
        // scissor is enabled.
        RenderUtils.scissor(g, x, y + ROW, w, expandedHeight() * o);

        float boxW = w - 20;
        int hueColor = ColorUtil.hsv(hue, 1f, 1f, 0xFF);

        // SV square: white→hue horizontally, fading to black at the bottom.
        RoundedRenderer.gradient(g, x, top, boxW, PICKER_H, 6,
                Gradient.corners(-1, hueColor, 0xFF000000, 0xFF000000), 1f, t.border());
        // For example sat 0.5 on a 100-wide square puts the marker at x + 50, and val 1 puts it at
        // the top edge.
        float px = x + sat * boxW;
        float py = top + (1 - val) * PICKER_H;
        RoundedRenderer.rect(g, px - 4, py - 4, 8, 8, 4, ColorUtil.hsv(hue, sat, val, 0xFF), 1.5f, -1);

        // Hue rail.
        float hx = x + w - 12;
        RoundedRenderer.gradient(g, hx, top, 12, PICKER_H, 6,
                Gradient.vertical(0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000), 1f, t.border());
        RoundedRenderer.rect(g, hx - 1, top + hue * PICKER_H - 2, 14, 4, 2, -1);

        // Alpha rail.
        if (setting.allowsAlpha()) {
            float ay = top + PICKER_H + 6;
            RoundedRenderer.rect(g, x, ay, w, 9, 4.5f, 0xFF2A2D35);
            RoundedRenderer.gradient(g, x, ay, w, 9, 4.5f,
                    Gradient.horizontal(color & 0xFFFFFF, color | 0xFF000000), 1f, t.border());
            RoundedRenderer.rect(g, x + alpha * w - 2, ay - 1, 4, 11, 2, -1);
        }
        g.disableScissor();
    }

    private void apply() {
        // Alpha is fixed at 255 when the setting has no alpha; otherwise alpha 0.5 rounds 127.5 to
        // 128.
        int rgb = ColorUtil.hsv(hue, sat, val, 0) & 0x00FFFFFF;
        int a = setting.allowsAlpha() ? Math.round(alpha * 255) : 255;
        int c = (a << 24) | rgb;
        // Recorded before set so the next render sees no outside change and does not resync.
        lastSynced = c;
        setting.set(c);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0) {
            return false;
        }
        if (my >= y && my < y + ROW && mx >= x && mx < x + w) {
            expanded = !expanded;
            return true;
        }
        // Controls only react once the panel is at least 90% open.
        if (!expanded || open.get() < 0.9f) {
            return false;
        }
        float top = y + ROW + 4;
        if (my >= top && my <= top + PICKER_H) {
            // The 8-unit gap between the square's right edge (w - 20) and the hue rail (w - 12)
            // starts no drag.
            if (mx >= x && mx <= x + w - 20) {
                drag = Drag.SV;
            } else if (mx >= x + w - 12 && mx <= x + w) {
                drag = Drag.HUE;
            }
        } else if (setting.allowsAlpha() && my >= top + PICKER_H + 4 && my <= top + PICKER_H + 17 && mx >= x && mx <= x + w) {
            drag = Drag.ALPHA;
        }
        if (drag != Drag.NONE) {
            // Applies the pressed position at once, so a plain click also changes the color.
            mouseDragged(mx, my);
            return true;
        }
        return false;
    }

    @Override
    public void mouseDragged(double mx, double my) {
        float top = y + ROW + 4;
        switch (drag) {
            case SV -> {
                // With w = 120 the square is 100 wide, so a pointer at x + 25 gives saturation
                // 0.25.
                sat = (float) Math.clamp((mx - x) / (w - 20), 0, 1);
                val = 1 - (float) Math.clamp((my - top) / PICKER_H, 0, 1);
            }
            case HUE -> hue = (float) Math.clamp((my - top) / PICKER_H, 0, 0.999);
            case ALPHA -> alpha = (float) Math.clamp((mx - x) / w, 0, 1);
            default -> {
                // Without an active drag nothing is applied, leaving the setting untouched.
                return;
            }
        }
        apply();
    }

    @Override
    public void mouseReleased(double mx, double my, int button) {
        drag = Drag.NONE;
    }
}
