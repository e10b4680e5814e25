package com.prilelor.client.modules.hud;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.hud.HudRenderer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Base class for every HUD element. A {@code HudModule} is an ordinary
 * {@link com.prilelor.client.core.Module} whose {@link #isHudElement()} returns
 * {@code true}; it also owns a position/colour setting set and a shared
 * text-drawing helper so concrete implementations focus purely on deciding
 * what text to draw.
 */
public abstract class HudModule extends com.prilelor.client.core.Module {
    protected final IntSetting x;
    protected final IntSetting y;
    protected final ColorSetting color;
    protected final BooleanSetting background;

    protected HudModule(String name, String description, int defaultX, int defaultY) {
        this(name, description, Category.HUD, defaultX, defaultY);
    }

    /**
     * Registers X, Y, Color and Background in that order. Subclass field initialisers run after
     * this constructor, so their settings come after these.
     */
    protected HudModule(String name, String description, Category category, int defaultX, int defaultY) {
        super(name, description, category);
        // The setting limits stored positions to 0..4000. The HUD offset added in px() and py()
        // can still move the element outside that range.
        this.x = addSetting(new IntSetting("X", "Horizontal position", defaultX, 0, 4000));
        this.y = addSetting(new IntSetting("Y", "Vertical position", defaultY, 0, 4000));
        // The default is the theme accent read when the module is constructed.
        this.color = addSetting(new ColorSetting("Color", "Text colour (ARGB)", ThemeManager.accent()));
        this.background = addSetting(new BooleanSetting("Background", "Dark panel behind text", true));
    }

    @Override
    public final boolean isHudElement() {
        return true;
    }

    /** Effective X position including the shared HUD offset. */
    protected int px() {
        return x.get() + HudRenderer.offsetX();
    }

    /** Effective Y position including the shared HUD offset. */
    protected int py() {
        return y.get() + HudRenderer.offsetY();
    }

    /**
     * Draws a line of text at {@code (lineX, lineY)} with an optional background
     * panel. Concrete modules call this helper from {@link #onRender}.
     */
    protected void drawLine(GuiGraphicsExtractor ctx, Font font, int lineX, int lineY, String text) {
        if (background.get()) {
            // The panel runs from 4 pixels left of the text to 5 pixels past its end (w - 3 =
            // width + 5), and from 2 above lineY to 11 below it. E.g. text 40 wide at x = 12 fills
            // from 8 to 57.
            int w = font.width(text) + 8;
            ctx.fill(lineX - 4, lineY - 2, lineX + w - 3, lineY + 11, 0x990B0B14);
        }
        // Drawn after the panel so the text sits on top of it.
        ctx.text(font, text, lineX, lineY, color.get());
    }

    /** Returns the value, or an empty string for {@code null}. */
    protected static String safe(String value) {
        return value == null ? "" : value;
    }
}
