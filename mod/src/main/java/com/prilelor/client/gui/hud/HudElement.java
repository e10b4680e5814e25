package com.prilelor.client.gui.hud;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Module;
import com.prilelor.client.settings.NumberSetting;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * One draggable overlay on the gameplay screen.
 *
 * <p>The position is stored as two hidden screen-fraction settings, so it is
 * saved together with the rest of the owning module's settings.
 */
public abstract class HudElement {
    private final String name;
    private final Module owner;
    private final NumberSetting x;
    private final NumberSetting y;

    protected HudElement(Module owner, String name, NumberSetting x, NumberSetting y) {
        this.owner = owner;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public String name() {
        return name;
    }

    public Module owner() {
        return owner;
    }

    /** Width of the element in GUI pixels. */
    public abstract float width();

    public abstract float height();

    /**
     * Paints the element with its top-left at ({@code left}, {@code top}).
     * {@code editing} is true when drawn inside the HUD editor.
     */
    public abstract void render(GuiGraphicsExtractor g, Theme t, float left, float top, boolean editing);

    /** True when the element should be drawn this frame. */
    public boolean isVisible() {
        return owner.isEnabled();
    }

    // ----------------------------------------------------------------------
    // Position.

    /** The position is anchored to whichever half of the screen it sits in. */
    public boolean anchoredRight() {
        return x.get().doubleValue() > 0.5;
    }

    /**
     * When anchored right, the stored fraction marks the right edge. Example: x = 0.75, width 400,
     * element 100 wide gives anchor 300 and left 200. The clamp keeps a 2 px margin.
     */
    public float left(int screenWidth) {
        float anchor = (float) (x.get().doubleValue() * screenWidth);
        float left = anchoredRight() ? anchor - width() : anchor;
        // Math.clamp throws if min exceeds max. The Math.max keeps the upper bound at least 2 when
        // the element is wider than the screen.
        return Math.clamp(left, 2, Math.max(2, screenWidth - width() - 2));
    }

    public float top(int screenHeight) {
        float anchor = (float) (y.get().doubleValue() * screenHeight);
        // Same rule as left(): a fraction above 0.5 marks the bottom edge.
        float top = y.get().doubleValue() > 0.5 ? anchor - height() : anchor;
        return Math.clamp(top, 2, Math.max(2, screenHeight - height() - 2));
    }

    /** Stores a drag release as a screen fraction on the nearer edge. */
    public void moveTo(float left, float top, int screenWidth, int screenHeight) {
        float cx = left + width() / 2f;
        float cy = top + height() / 2f;
        // The edge is chosen by the element's centre, matching how left() and top() read it back.
        // Example: left 200, width 100, screen 400 gives centre 250 > 200, so 300 / 400 = 0.75 is
        // stored.
        x.set((double) (cx > screenWidth / 2f ? (left + width()) / screenWidth : left / screenWidth));
        y.set((double) (cy > screenHeight / 2f ? (top + height()) / screenHeight : top / screenHeight));
    }

    /** A hidden position setting – users move HUDs by dragging, not by sliders. */
    public static NumberSetting position(String name, double fallback) {
        // Range 0..1 with a 0.0001 step keeps the fraction fine enough for pixel placement. The
        // result of visibleWhen is cast back to NumberSetting.
        return (NumberSetting) new NumberSetting(name, "HUD position", fallback, 0, 1, 0.0001).visibleWhen(() -> false);
    }
}
