/*
 * Draws a rounded outline button for an ActionSetting and runs the setting's action on a left
 * click over it. A click snaps the press animation to 1, and each render steps it toward 0, so the
 * flash fades over the next frames.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.ActionSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** An outlined action button with a press flash. */
public final class ActionButton extends SettingComponent<ActionSetting> {
    private final Animation press = new Animation(12F);

    public ActionButton(ActionSetting setting) {
        super(setting);
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        float hv = updateHover(mx, my);
        float p = press.update(0);
        // At full press the box shrinks by 1.5 on every side, so a 100-wide button draws 97 wide;
        // fill alpha climbs from 0.12 up to 0.46 with hover and press.
        float inset = p * 1.5f;
        RoundedRenderer.rect(g, x + inset, y + 2 + inset, w - inset * 2, 20 - inset * 2, 7,
                ColorUtil.withAlpha(t.accent(), 0.12f + 0.14f * hv + 0.20f * p), 1f, ColorUtil.withAlpha(t.accent(), 0.35f + 0.40f * hv));
        // The box runs from y + 2 to y + 22, so y + 12 is its middle; 4 is taken off for the
        // text's top edge.
        RenderUtils.centered(g, setting.name(), x + w / 2f, y + 12 - 4, t.text(), NFont.TEXT, 1f);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0 && isHovered(mx, my)) {
            press.snap(1);
            setting.run();
            return true;
        }
        return false;
    }
}
