/*
 * Renders one sidebar entry: a small vector glyph, a label and, when selected, an accent
 * background and side pill. Selection comes from outside through setSelected, and render eases the
 * selected animation toward 1 or 0 each frame. That value fades the fill, grows the pill, and
 * blends the text and icon colors toward the accent. A left click over the tab only runs the
 * constructor's callback and does not change selection itself.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Sidebar category entry: a themed vector icon, label, and an animated selection pill. */
public final class CategoryTab extends UiComponent {
    /**
     * Picks which glyph drawIcon draws; each constant has its own case in the switch.
     */
    public enum Icon { ORB, GRID, PALETTE, LAYOUT, SAVE, STAR, GLOBE, PERSON, SWORDS }

    private final String label;
    private final Icon icon;
    private final Runnable onClick;
    private final Animation selected = new Animation(14F);
    /**
     * Only the target state; what is drawn lags behind it through the selected animation.
     */
    private boolean isSelected;

    public CategoryTab(String label, Icon icon, Runnable onClick) {
        this.label = label;
        this.icon = icon;
        this.onClick = onClick;
        // Only the height is fixed here; x, y and w are left to whatever places the tab.
        this.h = 24;
    }

    public void setSelected(boolean value) {
        isSelected = value;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        float hv = updateHover(mx, my);
        float s = selected.update(isSelected ? 1 : 0);

        // Values under 0.01 are treated as invisible and the layer is not drawn at all.
        if (hv > 0.01f) {
            RoundedRenderer.rect(g, x, y, w, h, 8, ColorUtil.withAlpha(-1, 0.05f * hv));
        }
        if (s > 0.01f) {
            RoundedRenderer.rect(g, x, y, w, h, 8, ColorUtil.withAlpha(t.accent(), 0.16f * s), 1f, ColorUtil.withAlpha(t.accent(), 0.30f * s));
            // The pill stays centred on the row and grows with s: at s = 1 it spans h/2 - 6 to h/2
            // + 6 (12 tall), at s = 0.5 only 6 tall, drawn one unit left of the tab.
            Style.accentPill(g, t, x - 1, y + h / 2 - 6 * s, 3, 12 * s, 1.5f, s);
        }

        // Text goes from dim to full by hover, then to full by selection, so a selected tab is
        // always full text color; the icon then blends further toward the accent.
        int fg = ColorUtil.mix(ColorUtil.mix(t.textDim(), t.text(), hv), t.text(), s);
        int ic = ColorUtil.mix(fg, t.accent(), s);

        // Icon sits in the left column so labels line up across the rail.
        float ix = x + 14;
        float iy = y + h / 2f;
        drawIcon(g, ix, iy, ic);

        // The label sits right of the icon column and slides up to 2 units further right on hover.
        RenderUtils.text(g, label, x + 26 + 2f * hv, y + h / 2f - 4, fg, NFont.TEXT);
    }

    /** Hand-drawn 11px-ish glyphs at (cx, cy) for crisp rendering at any scale. */
    private void drawIcon(GuiGraphicsExtractor g, float cx, float cy, int c) {
        // Each glyph is drawn around (cx, cy) and stays within about 5.5 units of it, so all icons
        // fill the same column.
        switch (icon) {
            case ORB -> { // ring + core
                RoundedRenderer.outline(g, cx - 5, cy - 5, 10, 10, 5, 1.2f, c);
                RoundedRenderer.circle(g, cx, cy, 2, c);
            }
            case GRID -> { // 2x2 squares
                // i % 2 picks the column and i / 2 the row: i = 3 gives offset 5.5, 5.5, placing a
                // 4.5 square with a 1-unit gap to its neighbours.
                for (int i = 0; i < 4; i++) {
                    RoundedRenderer.rect(g, cx - 5 + (i % 2) * 5.5f, cy - 5 + (i / 2) * 5.5f, 4.5f, 4.5f, 1.2f, c);
                }
            }
            case PALETTE -> { // ring with three dots
                RoundedRenderer.outline(g, cx - 5, cy - 5, 10, 10, 5, 1.2f, c);
                RoundedRenderer.circle(g, cx - 1.8f, cy - 1.5f, 1.2f, c);
                RoundedRenderer.circle(g, cx + 1.8f, cy - 1.5f, 1.2f, c);
                RoundedRenderer.circle(g, cx, cy + 2, 1.2f, c);
            }
            case LAYOUT -> { // frame with two panels
                RoundedRenderer.outline(g, cx - 5.5f, cy - 4.5f, 11, 9, 2, 1.2f, c);
                RoundedRenderer.rect(g, cx - 3.5f, cy - 2.5f, 3, 2, 0.5f, c);
                RoundedRenderer.rect(g, cx + 0.5f, cy + 0.5f, 3, 2, 0.5f, c);
            }
            case SAVE -> { // floppy: frame + label tab
                RoundedRenderer.outline(g, cx - 5, cy - 5, 10, 10, 2, 1.2f, c);
                RoundedRenderer.rect(g, cx - 2.5f, cy - 5, 5, 3.5f, 0.5f, c);
            }
            case STAR -> { // 4-point sparkle
                RoundedRenderer.rect(g, cx - 0.7f, cy - 5.5f, 1.4f, 11, 0.7f, c);
                RoundedRenderer.rect(g, cx - 5.5f, cy - 0.7f, 11, 1.4f, 0.7f, c);
                RoundedRenderer.circle(g, cx, cy, 1.7f, c);
                RoundedRenderer.circle(g, cx, cy - 4.2f, 0.9f, ColorUtil.withAlpha(c, 0.55f));
                RoundedRenderer.circle(g, cx + 4.2f, cy, 0.9f, ColorUtil.withAlpha(c, 0.55f));
            }
            case GLOBE -> {
                RoundedRenderer.outline(g, cx - 5, cy - 5, 10, 10, 5, 1.2f, c);
                RoundedRenderer.rect(g, cx - 4.4f, cy - 0.6f, 8.8f, 1.2f, 0.6f, c); // equator
                RoundedRenderer.rect(g, cx - 0.6f, cy - 4.4f, 1.2f, 2.4f, 0.6f, c); // meridians
                RoundedRenderer.rect(g, cx - 0.6f, cy + 2.0f, 1.2f, 2.4f, 0.6f, c);
                RoundedRenderer.circle(g, cx - 1.8f, cy - 2.2f, 1.0f, ColorUtil.withAlpha(c, 0.5f));
            }
            case PERSON -> { // head + shoulders
                RoundedRenderer.outline(g, cx - 2.6f, cy - 5.4f, 5.2f, 5.2f, 2.6f, 1.2f, c);
                RoundedRenderer.outline(g, cx - 4.6f, cy + 0.6f, 9.2f, 4.4f, 2.2f, 1.2f, ColorUtil.withAlpha(c, 0.85f));
            }
            case SWORDS -> { // crossed blades
                // Blade coordinates are given relative to the centre; the second rotate adds to
                // the first, so the second blade lies at 135 degrees and crosses the first.
                g.pose().pushMatrix();
                g.pose().translate(cx, cy);
                g.pose().rotate((float) Math.toRadians(45));
                RoundedRenderer.rect(g, -5.4f, -0.6f, 10.8f, 1.2f, 0.6f, c);
                RoundedRenderer.rect(g, -5.4f, -2.2f, 2.6f, 1.2f, 0.6f, c); // hilt
                g.pose().rotate((float) Math.toRadians(90));
                RoundedRenderer.rect(g, -5.4f, -0.6f, 10.8f, 1.2f, 0.6f, ColorUtil.withAlpha(c, 0.7f));
                RoundedRenderer.rect(g, -5.4f, -2.2f, 2.6f, 1.2f, 0.6f, ColorUtil.withAlpha(c, 0.7f));
                // Popping restores the untransformed pose, so the centre dot below uses plain cx,
                // cy.
                g.pose().popMatrix();
                RoundedRenderer.circle(g, cx, cy, 1.1f, ColorUtil.withAlpha(c, 0.55f));
            }
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0 && isHovered(mx, my)) {
            onClick.run();
            return true;
        }
        return false;
    }
}
