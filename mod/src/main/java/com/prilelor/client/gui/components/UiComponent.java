package com.prilelor.client.gui.components;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.utilities.Animation;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Base of every GUI widget: bounds set by its parent on each layout, a hover animation, and input
 * hooks that do nothing unless overridden.
 */
public abstract class UiComponent {

    /** Bounds in GUI pixels; parents rewrite them through {@link #setBounds} on every layout. */
    protected float x, y, w, h;
    protected final Animation hover = new Animation(16f);

    public void setBounds(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /** The height this component asks its parent for; the current height unless overridden. */
    public float preferredHeight() {
        return h;
    }

    /** Half-open box: a point on the right or bottom edge belongs to the next component. */
    public boolean isHovered(double mx, double my) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** Advances the hover animation toward 1 while the pointer is inside and returns it. */
    protected float updateHover(double mx, double my) {
        return hover.update(isHovered(mx, my) ? 1f : 0f);
    }

    public abstract void render(GuiGraphicsExtractor g, Theme t, double mx, double my);

    /** True when the click was used, so it goes no further. */
    public boolean mouseClicked(double mx, double my, int button) {
        return false;
    }

    public void mouseReleased(double mx, double my, int button) {
    }

    public void mouseDragged(double mx, double my) {
    }

    /** {@code key} is a GLFW key code; true when the key was used. */
    public boolean keyPressed(int key, int modifiers) {
        return false;
    }

    public boolean charTyped(int codepoint) {
        return false;
    }
}
