package com.prilelor.client.gui.components;

import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** A row in the module list: state dot, name, description, on/off pill and a settings button. */
public final class ModuleButton extends UiComponent {

    public static final float HEIGHT = 38.0F;
    private final Module module;
    private final Consumer<Module> onSelect;
    private final Animation enabled;
    private final Animation selected = new Animation(14f);
    private final Animation appear = new Animation(0f, 12f);
    private boolean isSelected;

    public ModuleButton(Module module, Consumer<Module> onSelect) {
        this.module = module;
        this.onSelect = onSelect;
        // The animation starts at the module's current state, so a row built for an enabled module
        // does not animate in from off.
        this.enabled = new Animation(module.isEnabled() ? 1f : 0f, 16f);
        // Matches HEIGHT.
        this.h = HEIGHT;
    }

    public Module module() { return module; }

    public void setSelected(boolean selected) { this.isSelected = selected; }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        float hv = updateHover(mx, my);
        float on = enabled.update(module.isEnabled() ? 1f : 0f);
        float sel = selected.update(isSelected ? 1f : 0f);
        float ap = Animation.easeOutCubic(appear.update(1f));
        // The row slides in from 12 px to the right as appear rises from 0 to 1. Background,
        // border and text fade in with it through ap.
        float ox = (1f - ap) * 12f;
        float lx = x + ox;

        int base = ColorUtil.mix(t.panel(), 0xFFFFFFFF, 0.05f + 0.04f * hv);
        int border = ColorUtil.mix(t.border(), ColorUtil.withAlpha(t.accent(), 0.85f), sel);
        if (sel > 0.01f) {
            GlowRenderer.glow(g, lx, y, w, h, 10, 10, t.accent(), 0.35f * sel * t.glow());
        }
        Style.card(g, t, lx, y, w, h, Math.min(t.radius(), 12f),
                ColorUtil.withAlpha(base, (0.5f + 0.22f * hv) * ap), border, ap * (0.75f + 0.25f * hv));

        // State dot — glows when the module is on.
        int dot = ColorUtil.mix(ColorUtil.withAlpha(t.textDim(), 0.5f), t.accent(), on);
        if (on > 0.01f) {
            GlowRenderer.glow(g, lx + 10, y + 11, 5, 5, 2.5f, 5, t.accent(), 0.8f * on * t.glow());
        }
        RoundedRenderer.circle(g, lx + 12.5f, y + 13.5f, 2.5f, dot);

        // Leaves room on the right for the switch or tag and the three-dot button.
        float textW = w - 64f;
        RenderUtils.text(g, RenderUtils.ellipsize(module.name(), textW, NFont.TEXT), lx + 21, y + 9.5f, ColorUtil.fade(t.text(), ap), NFont.TEXT);
        RenderUtils.text(g, RenderUtils.ellipsize(module.description(), w - 30, NFont.TEXT), lx + 11, y + 23f, ColorUtil.fade(t.textDim(), ap), NFont.TEXT);

        if (module.isAlwaysActive()) {
            String tag = "Always on";
            float tw = RenderUtils.width(tag, NFont.TEXT) * 0.8f + 10;
            RoundedRenderer.rect(g, lx + w - tw - 22, y + 7, tw, 11, 5.5f, ColorUtil.withAlpha(t.accent(), 0.18f));
            RenderUtils.text(g, tag, lx + w - tw - 17, y + 9.5f, t.accent(), NFont.TEXT, 0.8f);
        } else {
            Toggle.drawSwitch(g, t, lx + w - 48, y + 7, on, hv);
        }

        // Vector "more settings" button (three stacked dots).
        float cx = lx + w - 12, cy = y + 12.5f;
        int cc = ColorUtil.mix(t.textDim(), t.accent(), Math.max(sel, hv * 0.5f));
        RoundedRenderer.rect(g, cx - 2, cy - 3, 1.3f, 1.3f, 0.65f, cc);
        RoundedRenderer.rect(g, cx - 2, cy - 0.65f, 1.3f, 1.3f, 0.65f, cc);
        RoundedRenderer.rect(g, cx - 2, cy + 1.7f, 1.3f, 1.3f, 0.65f, cc);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!isHovered(mx, my)) return false;
        // The top-right corner (the last 20 px of width, above y + 22) is the three-dot button. A
        // click there opens settings instead of toggling.
        boolean moreButton = mx >= x + w - 20 && my <= y + 22;
        // Always-active modules cannot be toggled here, so every click on them selects the module.
        if (button == 1 || moreButton || module.isAlwaysActive()) {
            onSelect.accept(module);
        } else if (button == 0) {
            module.toggle();
        }
        // Any click inside the row is consumed, including unhandled buttons, so it never reaches
        // the rows below it.
        return true;
    }
}
