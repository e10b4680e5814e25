/*
 * Keeps a short toast for each module switched on or off and draws the toasts stacked in the
 * chosen screen corner. moduleToggled adds or replaces a toast by module name and caps the list at
 * five. render is called every frame with the HUD element list. It first moves the stacking edge
 * clear of visible HUD elements in the toast column, then advances each toast's slide and stack
 * animations. Toasts that have both expired and slid out are dropped, and the rest are drawn. Age
 * is measured from creation with System.nanoTime against the Duration setting.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Slide-in glass toasts for module toggles, with a shrinking accent progress bar. */
public final class Notifications extends Module {

    /**
     * Toast size in GUI units; W also sets the column used for HUD overlap checks and the
     * slide-out distance.
     */
    private static final float W = 150f;
    private static final float H = 32f;
    /**
     * When more than five toasts are queued, the oldest are removed first.
     */
    private static final int MAX = 5;

    public final ModeSetting position = add(new ModeSetting("Position", "Screen corner",
        "Bottom right", "Bottom right", "Top right", "Bottom left"));
    public final NumberSetting duration = add(
        new NumberSetting("Duration", "Time on screen", 2.2, 0.8, 6.0, 0.1, "s"));

    private static final class Toast {
        final String title;
        final boolean on;
        final long born = System.nanoTime();
        /**
         * slide runs toward 1 while the toast is live and toward 0 after it expires; a negative
         * stack value marks a toast with no slot assigned yet.
         */
        final Animation slide = new Animation(0f, 13f);
        final Animation stack = new Animation(-1f, 14f);

        Toast(String title, boolean on) {
            this.title = title;
            this.on = on;
        }
    }

    private final List<Toast> toasts = new ArrayList<>();

    public Notifications() {
        super("notifications", "Notifications", "Glass toasts when modules are toggled",
            Category.INTERFACE, true, false);
    }

    public void moduleToggled(Module module) {
        // Toggles are ignored while this module is off, for modules flagged always active, for
        // this module itself, and while the config is loading.
        if (!isEnabled() || module.isAlwaysActive() || module == this
            || ClientManager.get().config().isLoading()) {
            return;
        }
        // Switching the same module again replaces its toast, so the list holds at most one toast
        // per name and the newest is always last.
        toasts.removeIf(t -> t.title.equals(module.name()));
        toasts.add(new Toast(module.name(), module.isEnabled()));
        while (toasts.size() > MAX) {
            toasts.remove(0);
        }
    }

    /** Render every toast. Visible hud elements in the toast column push the anchor edge away. */
    public void render(GuiGraphicsExtractor g, Theme t, List<HudElement> hud) {
        long now = System.nanoTime();
        float life = duration.floatValue();
        int sw = g.guiWidth();
        int sh = g.guiHeight();
        boolean top = position.is("Top right");
        boolean left = position.is("Bottom left");
        // The column is W wide and sits 8 units in from the left or right screen edge.
        float colL = left ? 8f : sw - W - 8f;
        float colR = colL + W;
        // anchor edge: bottom/top edge of the free column band.
        float edge = top ? 8f : sh - 8f;
        for (HudElement e : hud) {
            if (!e.isVisible()) {
                continue;
            }
            float el = e.left(sw);
            float et = e.top(sh);
            // Only elements whose horizontal span overlaps the column can move the edge.
            if (el >= colR || el + e.width() <= colL) {
                continue;
            }
            // For the top corner, elements wholly in the upper half push the edge below their
            // bottom plus 6; for the bottom corners, elements starting in the lower half pull it
            // up to their top minus 6. Example: with screen height 270 and an element top at 230,
            // edge = min(262, 224) = 224.
            if (top && et + e.height() <= sh / 2f) {
                edge = Math.max(edge, et + e.height() + 6f);
            } else if (!top && et >= sh / 2f) {
                edge = Math.min(edge, et - 6f);
            }
        }

        int index = 0;
        Iterator<Toast> it = toasts.iterator();
        while (it.hasNext()) {
            Toast toast = it.next();
            float age = (now - toast.born) / 1_000_000_000f;
            float in = toast.slide.update(age < life ? 1f : 0f);
            // After the duration passes, the slide target drops to 0, and the toast is removed
            // only once it has slid almost fully out.
            if (age > life && in < 0.01f) {
                it.remove();
                continue;
            }
            // Computed after any removal and counting only kept toasts, so the newest surviving
            // toast gets slot 0, nearest the edge.
            int fromNewest = toasts.size() - 1 - index++;
            // A new toast snaps straight to its slot; later slot changes, such as an older toast
            // leaving, are animated.
            float slot = toast.stack.get() < 0f ? fromNewest : toast.stack.update(fromNewest);
            if (toast.stack.get() < 0f) {
                toast.stack.snap(fromNewest);
            }
            float e = Animation.easeOutCubic(in);
            // At e = 0 the toast is shifted W + 16 = 166 units past its resting x, which places it
            // beyond the screen edge.
            float off = (1f - e) * (W + 16f);
            float x = left ? 8f - off : sw - W - 8f + off;
            // Slots are H + 6 = 38 units apart, growing downward from a top edge or upward from a
            // bottom edge.
            float y = top ? edge + slot * (H + 6f) : edge - H - slot * (H + 6f);
            draw(g, t, toast, x, y, e,
                Math.clamp(1f - age / life, 0f, 1f));
        }
    }

    private void draw(GuiGraphicsExtractor g, Theme t, Toast toast, float x, float y,
        float alpha, float remaining) {
        Style.panel(g, t, x, y, W, H, 10f, alpha, false);
        int state = toast.on ? t.accent() : ColorUtil.withAlpha(t.textDim(), 0.8f);
        GlowRenderer.glow(g, x + 9f, y + H / 2f - 5f, 10f, 10f, 5f, 7f, state,
            (toast.on ? 0.9f : 0.3f) * alpha * t.glow());
        RoundedRenderer.circle(g, x + 14f, y + H / 2f, 5f, ColorUtil.fade(state, alpha));
        RoundedRenderer.circle(g, x + 14f, y + H / 2f, 2f,
            ColorUtil.fade(0xFFFFFFFF, alpha * (toast.on ? 0.9f : 0.4f)));

        RenderUtils.text(g, RenderUtils.ellipsize(toast.title, 110f, RenderUtils.NFont.TEXT),
            x + 26f, y + 7f, ColorUtil.fade(t.text(), alpha), RenderUtils.NFont.TEXT);
        RenderUtils.text(g, toast.on ? "Enabled" : "Disabled", x + 26f, y + 18f,
            ColorUtil.fade(toast.on ? t.accent() : t.textDim(), alpha),
            RenderUtils.NFont.TEXT, 0.9f);

        // shrinking accent progress bar along the bottom edge
        float barW = (W - 20f) * remaining;
        // The bar spans W - 20 = 130 units when the toast is new and is skipped once it drops
        // below one unit, that is when less than 1/130 of the time remains.
        if (barW > 1f) {
            RoundedRenderer.gradient(g, x + 10f, y + H - 3f, barW, 1.5f, 0.75f,
                Style.accentGradient(t, alpha * 0.8f));
        }
    }
}
