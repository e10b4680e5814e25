/*
 * Implements a numeric setting row: the name sits on the left, the formatted value on the right,
 * and a 4 px track below. The track fill and the knob follow setting.fraction() through an
 * animation. Clicking the lower part of the row starts a drag, and mouseDragged maps the x
 * position to a fraction until mouseReleased. While the pointer hovers, the left and right arrows
 * nudge the value by one step.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.lwjgl.glfw.GLFW;

/** Draggable number slider: name + value on the top row, an accent track below. */
public final class Slider extends SettingComponent<NumberSetting> {

    private final Animation fill;
    private final Animation grab = new Animation(20f);
    private boolean dragging;

    public Slider(NumberSetting setting) {
        super(setting);
        this.h = 30;
        // The fill animation starts at the current fraction, so the track does not sweep in when
        // the row first appears.
        this.fill = new Animation((float) setting.fraction(), 22f);
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        float hv = updateHover(mx, my);
        label(g, t, hv, w - 50);
        String value = setting.display();
        // The value is right-aligned and turns accent-coloured while dragging.
        RenderUtils.text(g, value, x + w - RenderUtils.width(value, NFont.TEXT), y + 8, dragging ? t.accent() : t.textDim(), NFont.TEXT);

        float tx = x, ty = y + 21, tw = w, th = 4;
        float f = fill.update((float) setting.fraction());
        // The knob grows with hover, and fully while dragging.
        float gr = grab.update(dragging ? 1f : hv);

        RoundedRenderer.rect(g, tx, ty, tw, th, th / 2, ColorUtil.withAlpha(ColorUtil.mix(t.panel(), 0xFFFFFFFF, 0.16f), 1f));
        if (f > 0) {
            GlowRenderer.glow(g, tx, ty, tw * f, th, th / 2, 6, t.accent(), 0.45f * t.glow());
            // The width is at least th, so a tiny fraction still draws a full rounded cap.
            RoundedRenderer.gradient(g, tx, ty, Math.max(th, tw * f), th, th / 2, Style.accentGradient(t, 1f));
        }
        // The knob diameter ranges from 8 to 10 px.
        float knob = 8 + 2 * gr;
        float kx = tx + tw * f;
        GlowRenderer.glow(g, kx - knob / 2, ty + th / 2 - knob / 2, knob, knob, knob / 2, 6, t.accent(), 0.8f * gr * t.glow());
        RoundedRenderer.circle(g, kx, ty + th / 2, knob / 2, 0xFFF8FAFF);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only clicks below y+14, on the track area, start a drag. Clicks on the label line do
        // not.
        if (button == 0 && isHovered(mx, my) && my >= y + 14) {
            dragging = true;
            // Applies the click position at once, so a click without movement still sets the
            // value.
            mouseDragged(mx, my);
            return true;
        }
        return false;
    }

    @Override public void mouseDragged(double mx, double my) {
        // For example, w=100 and mx=x+25 pass 0.25. A pointer past either end passes a value below
        // 0 or above 1 unchanged.
        if (dragging) setting.setFraction((mx - x) / w);
    }

    /**
     * Any release ends the drag, wherever it happens and whichever button it is.
     */
    @Override public void mouseReleased(double mx, double my, int button) { dragging = false; }

    @Override
    public boolean keyPressed(int key, int modifiers) {
        // Arrow keys only act when the hover animation is past halfway, so only the row under the
        // pointer responds.
        if (hover.get() > 0.5f && (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_RIGHT)) {
            setting.set(setting.get().doubleValue() + (key == GLFW.GLFW_KEY_RIGHT ? setting.step() : -setting.step()));
            return true;
        }
        return false;
    }
}
