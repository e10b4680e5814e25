/*
 * Settings editor for the selected module. show swaps the module, creates one component per
 * setting and snaps the animations. render draws a header with the name, description and enable
 * switch, keeps only the components whose setting is visible, then lays them out below the header
 * by briefly shrinking the panel's bounds to the body. Clicks, drags, releases and keys go only to
 * the components kept on the latest render. Scrolling uses the same bounds swap, so scroll limits
 * match the body.
 */
package com.prilelor.client.gui.panels;

import com.prilelor.client.gui.components.KeybindEditor;
import com.prilelor.client.gui.components.Panel;
import com.prilelor.client.gui.components.SettingComponent;
import com.prilelor.client.gui.components.Toggle;
import com.prilelor.client.gui.components.UiComponent;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.Setting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.jspecify.annotations.Nullable;

/**
 * Shows every setting of {@link #module} with an enable switch in the header.
 *
 * <p>Component instances are owned here so their animation state survives scroll
 * and re-layout. Visibility follows {@link Setting#isVisible()} with no manual
 * wiring.
 */
public final class SettingsPanel extends Panel {
    /**
     * Height reserved for the header. The body starts this far below the panel's top.
     */
    private static final float HEADER = 46;

    private final List<SettingComponent<?>> all = new ArrayList<>();
    private final List<UiComponent> visible = new ArrayList<>();
    /**
     * Drives the header slide-in: show snaps it to 0 and each render eases it toward 1.
     */
    private final Animation swap = new Animation(12f);
    private final Animation headerToggle = new Animation(14f);

    private @Nullable Module module;
    /**
     * Body bounds cached by render for inBody and mouseScrolled; they stay 0 until a module has
     * been rendered.
     */
    private float bodyY;
    private float bodyH;

    public SettingsPanel() {
        this.spacing = 3;
        this.padding = 8;
    }

    public @Nullable Module module() {
        return module;
    }

    public void show(@Nullable Module module) {
        // Reselecting the same module returns early, so its components, their animation state and
        // the scroll position survive.
        if (module == this.module) {
            return;
        }
        this.module = module;
        all.clear();
        if (module != null) {
            for (Setting<?> s : module.settings()) {
                // Components are rebuilt on each switch, and the previous module's components are
                // dropped.
                all.add(SettingComponent.create(s));
            }
            // Snapping stops the switch from sliding over from the previous module's state.
            headerToggle.snap(module.isEnabled() ? 1f : 0f);
        }
        swap.snap(0f);
        resetScroll();
    }

    /** True while a keybind editor is waiting for a key. */
    public boolean isCapturingKeys() {
        // Checks all components, including ones hidden by their setting's visibility.
        for (SettingComponent<?> c : all) {
            if (c instanceof KeybindEditor k && k.isListening()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        if (module == null) {
            RenderUtils.centered(g, "Select a module", x + w / 2f, y + h / 2f - 10,
                t.textDim(), RenderUtils.NFont.TEXT, 1f);
            RenderUtils.centered(g, "Right-click a card to edit it", x + w / 2f, y + h / 2f + 3,
                ColorUtil.withAlpha(t.textDim(), 0.7f), RenderUtils.NFont.TEXT, 0.9f);
            return;
        }
        float progress = Animation.easeOutCubic(swap.update(1f));
        // Example: progress 0 shifts the header 10 px right and fades it fully; at progress 1 the
        // shift is 0 and the colours are unchanged.
        float slide = (1f - progress) * 10f;

        float hx = x + 8f + slide;
        RenderUtils.text(g, module.name(), hx, y + 8, ColorUtil.fade(t.text(), progress),
            RenderUtils.NFont.DISPLAY);
        // The 56 px taken from the width keeps the description clear of the switch.
        RenderUtils.text(g, RenderUtils.ellipsize(module.description(), w - 56, RenderUtils.NFont.TEXT),
            hx, y + 25, ColorUtil.fade(t.textDim(), progress), RenderUtils.NFont.TEXT);

        if (!module.isAlwaysActive()) {
            // This 30 by 16 hit box matches the one in mouseClicked; the two must move together.
            float hv = mx >= x + w - 36 && mx < x + w - 6 && my >= y + 6 && my < y + 22 ? 1f : 0f;
            Toggle.drawSwitch(g, t, x + w - 34, y + 9, headerToggle.update(module.isEnabled() ? 1f : 0f), hv);
        }
        RoundedRenderer.rect(g, x + 8f, y + HEADER - 4f, w - 16f, 1f, 0f, t.border());

        // Visibility is checked every frame, so changing one setting shows or hides dependent rows
        // at once.
        visible.clear();
        for (SettingComponent<?> c : all) {
            if (c.setting().isVisible()) {
                visible.add(c);
            }
        }

        bodyY = y + HEADER;
        bodyH = h - HEADER;
        // layoutAndRender works on the panel's own bounds, so y and h point at the body while it
        // runs and are restored afterwards for the header and hit tests.
        float savedY = y;
        float savedH = h;
        y = bodyY;
        h = bodyH;
        layoutAndRender(g, t, mx, my, visible);
        y = savedY;
        h = savedH;
    }

    private boolean inBody(double mx, double my) {
        return mx >= x && mx < x + w && my >= bodyY && my < bodyY + bodyH;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (module == null) {
            return false;
        }
        // Only the left button toggles, and it is checked before the children so the switch takes
        // priority.
        if (!module.isAlwaysActive() && button == 0
            && mx >= x + w - 36 && mx < x + w - 6 && my >= y + 6 && my < y + 22) {
            module.toggle();
            return true;
        }
        return clickChildren(visible, mx, my, button, inBody(mx, my));
    }

    @Override
    public void mouseReleased(double mx, double my, int button) {
        // Releases go to every shown component wherever the pointer is, so a drag that leaves its
        // component still ends.
        for (UiComponent c : visible) {
            c.mouseReleased(mx, my, button);
        }
    }

    @Override
    public void mouseDragged(double mx, double my) {
        for (UiComponent c : visible) {
            c.mouseDragged(mx, my);
        }
    }

    @Override
    public boolean keyPressed(int key, int modifiers) {
        // The first component that consumes the key stops it from reaching the rest.
        for (UiComponent c : visible) {
            if (c.keyPressed(key, modifiers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double amount) {
        // Scrolling over the header is ignored.
        if (!inBody(mx, my)) {
            return false;
        }
        float savedY = y;
        float savedH = h;
        y = bodyY;
        h = bodyH;
        boolean handled = super.mouseScrolled(mx, my, amount);
        y = savedY;
        h = savedH;
        return handled;
    }
}
