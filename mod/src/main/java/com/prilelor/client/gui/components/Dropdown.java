/*
 * Shows a ModeSetting as a label and a box holding the current mode; clicking the row toggles a
 * list of all modes below it, and clicking an option sets it and closes the list. The open
 * animation is stepped in preferredHeight and read in render, so the row height and the clipped
 * list height grow together. Each option has its own hover animation, indexed in step with
 * setting.modes().
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Closed row shows the current mode and a chevron; open it expands a scissored option list. */
public final class Dropdown extends SettingComponent<ModeSetting> {
    private static final float OPTION = 17;
    private final Animation open = new Animation(16f);
    private final Animation[] optionHover;
    private boolean expanded;

    public Dropdown(ModeSetting setting) {
        super(setting);
        // Sized once from the mode count; render indexes it by mode position, so the mode list
        // must not grow after construction.
        optionHover = new Animation[setting.modes().size()];
        for (int i = 0; i < optionHover.length; i++) {
            optionHover[i] = new Animation(18f);
        }
    }

    @Override
    public float preferredHeight() {
        // With 3 modes the row gains 3 × 17 + 4 = 55 units when fully open.
        return ROW + (setting.modes().size() * OPTION + 4) * open.update(expanded ? 1 : 0);
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        float hv = hover.update(mx >= x && mx < x + w && my >= y && my < y + ROW ? 1 : 0);
        // Box width is 55% of the row, capped at 110: a 160-wide row gives 88.
        float boxW = Math.min(110, w * 0.55f);
        label(g, t, hv, w - boxW - 8);

        float bx = x + w - boxW;
        float by = y + 3;
        float bh = 18;
        float o = open.get();

        RoundedRenderer.rect(g, bx, by, boxW, bh, 6, ColorUtil.withAlpha(ColorUtil.mix(t.panel(), -1, 0.08f + 0.06f * hv), 1f), 1f, ColorUtil.mix(t.border(), t.accent(), o));
        RenderUtils.text(g, RenderUtils.ellipsize(setting.get(), boxW - 22, NFont.TEXT), bx + 7, by + bh / 2f - 4, t.text(), NFont.TEXT);

        // Chevron flips as the list opens.
        float cx = bx + boxW - 11;
        float cy = by + bh / 2f;
        int chevron = ColorUtil.mix(t.textDim(), t.accent(), o);
        g.pose().pushMatrix();
        g.pose().translate(cx, cy);
        // Scaling y by 1 - 2o turns the chevron flat at o = 0.5 and fully upside down at o = 1.
        g.pose().scale(1, 1 - 2 * o);
        // Two short strokes at side -1 and +1, each tilted about 45 degrees the opposite way, form
        // the V.
        for (int side = -1; side <= 1; side += 2) {
            g.pose().pushMatrix();
            g.pose().translate(side * 1.6f, 0);
            g.pose().rotate(side * -0.785f);
            RoundedRenderer.rect(g, -2.4f, -0.65f, 4.8f, 1.3f, 0.65f, chevron);
            g.pose().popMatrix();
        }
        g.pose().popMatrix();

        if (o > 0.01f) {
            float listY = y + ROW;
            float listH = (setting.modes().size() * OPTION + 4) * o;
            RenderUtils.scissor(g, bx, listY, boxW, listH);
            RoundedRenderer.rect(g, bx, listY, boxW, setting.modes().size() * OPTION + 2, 6, ColorUtil.withAlpha(ColorUtil.mix(t.panel(), -1, 0.06f), 1f), 1f, t.border());

            for (int i = 0; i < setting.modes().size(); i++) {
                String mode = setting.modes().get(i);
                float oy = listY + 1 + i * OPTION;
                // Options still hidden by the scissor while opening are not counted as hovered.
                boolean h = mx >= bx && mx < bx + boxW && my >= oy && my < oy + OPTION && my < listY + listH;
                float oh = optionHover[i].update(h ? 1 : 0);
                boolean selected = setting.is(mode);
                if (oh > 0.01f || selected) {
                    RoundedRenderer.rect(g, bx + 2, oy + 1, boxW - 4, OPTION - 2, 5, ColorUtil.withAlpha(t.accent(), selected ? 0.28f : 0.14f * oh));
                }
                RenderUtils.text(g, mode, bx + 8 + 2 * oh, oy + OPTION / 2f - 4, selected ? t.text() : ColorUtil.mix(t.textDim(), t.text(), oh), NFont.TEXT);
            }
            g.disableScissor();
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        float boxW = Math.min(110, w * 0.55f);
        float bx = x + w - boxW;
        if (my >= y && my < y + ROW && mx >= x && mx < x + w) {
            expanded = !expanded;
            return true;
        }
        if (expanded && mx >= bx && mx < bx + boxW && my >= y + ROW) {
            // The list starts one unit below the row, hence the - 1: a click 1 + 2 × 17 + 5 units
            // below the row picks index 2.
            int index = (int) ((my - y - ROW - 1) / OPTION);
            if (index >= 0 && index < setting.modes().size()) {
                setting.set(setting.modes().get(index));
                expanded = false;
                return true;
            }
        }
        return false;
    }
}
