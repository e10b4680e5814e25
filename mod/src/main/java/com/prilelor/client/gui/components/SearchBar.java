/*
 * Implements a single-line text filter that keeps its query, at most 32 chars, in a StringBuilder.
 * It gains focus from a click, or from any printable char typed even while unfocused, and loses it
 * on Enter or on a click elsewhere. render draws a pill-shaped field whose border and glyph blend
 * toward the accent as the focus animation rises. The field shows either a placeholder or the tail
 * of the query, plus a clear button and a cursor that blinks.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.lwjgl.glfw.GLFW;

/** The module-list search field — a magnifying-glass glyph, query text with a cursor, and a clear button. */
public final class SearchBar extends UiComponent {

    /**
     * This holds the live query. Its length is counted in UTF-16 units, so the 32 cap in charTyped
     * counts a supplementary char as two.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * Rises from 0 to 1 while focused, and blends the border and glyph colour from dim or border
     * toward the accent.
     */
    private final Animation focus = new Animation(16f);
    private boolean focused;

    public String query() { return text.toString(); }

    public boolean isFocused() { return focused; }

    public void setFocused(boolean focused) { this.focused = focused; }

    public void clear() { text.setLength(0); focused = false; }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        float hv = updateHover(mx, my);
        float f = focus.update(focused ? 1f : 0f);

        // Field surface.
        RoundedRenderer.rect(g, x, y, w, h, h / 2f,
                ColorUtil.withAlpha(ColorUtil.mix(t.panel(), 0xFFFFFFFF, 0.06f + 0.04f * hv), 0.9f),
                1f, ColorUtil.mix(t.border(), t.accent(), f));

        // Magnifying glass glyph (vector ring + handle).
        float ix = x + 10, iy = y + h / 2f - 1;
        RoundedRenderer.outline(g, ix - 3.5f, iy - 3.5f, 7, 7, 3.5f, 1.2f, ColorUtil.mix(t.textDim(), t.accent(), f));
        RoundedRenderer.rect(g, ix + 2.5f, iy + 2.5f, 3f, 1.3f, 0.6f, ColorUtil.mix(t.textDim(), t.accent(), f));

        float tx = x + 20;
        if (text.isEmpty()) {
            RenderUtils.text(g, "Search modules…", tx, y + h / 2f - 4, ColorUtil.withAlpha(t.textDim(), 0.8f), NFont.TEXT);
        } else {
            String shown = text.toString();
            // Keep the tail visible when the query overflows.
            while (shown.length() > 1 && RenderUtils.width(shown, NFont.TEXT) > w - 40) shown = shown.substring(1);
            RenderUtils.text(g, shown, tx, y + h / 2f - 4, t.text(), NFont.TEXT);
            // tx now marks the end of the drawn text, which is where the cursor goes.
            tx += RenderUtils.width(shown, NFont.TEXT);

            // Clear button.
            float cx = x + w - 12, cy = y + h / 2f;
            RoundedRenderer.circle(g, cx, cy, 5, ColorUtil.withAlpha(t.textDim(), 0.35f));
            RenderUtils.centered(g, "×", cx, cy - 4.5f, t.text(), NFont.TEXT, 1f);
        }

        // The cursor is visible for 530 ms, then hidden for 530 ms.
        if (focused && (System.currentTimeMillis() / 530) % 2 == 0) {
            RoundedRenderer.rect(g, tx + 1, y + h / 2f - 5, 1, 10, 0, t.accent());
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (isHovered(mx, my)) {
            // A click in the clear area empties the query but still focuses the field.
            if (!text.isEmpty() && mx > x + w - 20) text.setLength(0); // clear button
            focused = true;
            return true;
        }
        // A click anywhere else, including a far-off point passed on by a parent, unfocuses the
        // field.
        focused = false;
        return false;
    }

    @Override
    public boolean keyPressed(int key, int modifiers) {
        if (!focused) return false;
        switch (key) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (!text.isEmpty()) {
                    // Ctrl+Backspace wipes the whole query, while plain Backspace removes one
                    // char. Neither does anything when the query is empty.
                    if ((modifiers & GLFW.GLFW_MOD_CONTROL) != 0) text.setLength(0);
                    else text.deleteCharAt(text.length() - 1);
                }
            }
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> focused = false;
            // Other keys are left unconsumed, so their handling is up to the caller.
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean charTyped(int codepoint) {
        // Control chars are rejected. A printable char focuses the field even if it was unfocused,
        // so typing starts a search straight away.
        if (!Character.isISOControl(codepoint) && text.length() < 32) {
            focused = true;
            text.appendCodePoint(codepoint);
            return true;
        }
        return false;
    }
}
