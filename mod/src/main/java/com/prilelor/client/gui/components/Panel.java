/*
 * Provides a vertical scroll container that other components hand their child list to each frame.
 * layoutAndRender stacks the children top to bottom with fixed padding and spacing, renders only
 * the rows that overlap the visible box, and measures the total content height. That height then
 * bounds the scroll target, which mouseScrolled moves and the scroll animation eases toward.
 * clickChildren routes a click so that at most one child handles it.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Base class for scroll panels — stacks {@link UiComponent}s vertically with scissoring, smooth
 * scroll and a scrollbar. Subclasses call {@link #layoutAndRender} from {@link #render}.
 */
public class Panel extends UiComponent {

    protected final Animation scroll = new Animation(18f);
    protected float scrollTarget;
    protected float contentHeight;
    protected float padding = 6f;
    protected float spacing = 4f;

    /** Lays out and renders {@code children}; call from {@link #render}. */
    protected void layoutAndRender(GuiGraphicsExtractor g, Theme t, double mx, double my, List<? extends UiComponent> children) {
        // The eased offset trails scrollTarget, so every row is shifted by this value rather than
        // by the target itself.
        float s = scroll.update(scrollTarget);
        float cy = y + padding - s;

        boolean inside = isHovered(mx, my);
        // When the pointer is outside the panel, children get a far-off point, so rows clipped by
        // the scissor never show hover.
        double hmx = inside ? mx : -10000, hmy = inside ? my : -10000;

        RenderUtils.scissor(g, x, y, w, h);
        for (UiComponent c : children) {
            float ch = c.preferredHeight();
            // Every row gets bounds even when it is not drawn, so clicks still hit it; the extra 4
            // px on the right is kept free for the scrollbar.
            c.setBounds(x + padding, cy, w - padding * 2 - 4, ch);
            if (cy + ch >= y && cy <= y + h) c.render(g, t, hmx, hmy);
            cy += ch + spacing;
        }
        g.disableScissor();

        // Adding s back cancels the scroll shift, and the last spacing is removed because the loop
        // adds it after the final row. For example, two 20 px rows give 6+20+4+20+6 = 56.
        contentHeight = cy + s - y + padding - spacing;
        // Clamping here keeps the target in range when the content shrinks, for example after rows
        // are removed.
        clampScroll();

        float max = maxScroll();
        if (max > 0) {
            // The thumb height is proportional to the visible share of the content, with a minimum
            // of 18. For example, h=100 and content 200 give 50.
            float barH = Math.max(18, h * h / contentHeight);
            float barY = y + (h - barH) * (s / max);
            RoundedRenderer.rect(g, x + w - 4, barY, 2.5f, barH, 1.25f, ColorUtil.withAlpha(t.textDim(), 0.35f));
        }
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {}

    protected float maxScroll() {
        return Math.max(0, contentHeight - h);
    }

    private void clampScroll() {
        scrollTarget = Math.clamp(scrollTarget, 0, maxScroll());
    }

    public boolean mouseScrolled(double mx, double my, double amount) {
        if (!isHovered(mx, my)) return false;
        // Each wheel unit moves 28 px, and positive amounts scroll toward the top.
        scrollTarget -= (float) amount * 28f;
        clampScroll();
        return true;
    }

    /**
     * snap jumps the animation to the top at once, so there is no eased return.
     */
    public void resetScroll() { scrollTarget = 0; scroll.snap(0); }

    /** Forwards a click to children, ensuring at most one receives it (others get a dead point). */
    protected static boolean clickChildren(List<? extends UiComponent> children, double mx, double my, int button, boolean inside) {
        boolean handled = false;
        for (UiComponent c : children) {
            if (!handled && inside) {
                handled = c.mouseClicked(mx, my, button);
            } else {
                // Children after the one that handled the click, or all children when the click is
                // outside, still get a call, so they can drop focus or state.
                c.mouseClicked(-10000, -10000, button);
            }
        }
        return handled;
    }
}
