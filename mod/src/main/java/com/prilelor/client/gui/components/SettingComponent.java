/*
 * Serves as the base for one editable row per setting. It stores the setting, sets a default row
 * height, and draws the name label on the left. create maps each concrete setting type to its
 * control subclass, and any other type throws.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.settings.ActionSetting;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.KeybindSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.settings.Setting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** A setting row: name (left), control (right). Subclass per setting type. */
public abstract class SettingComponent<S extends Setting<?>> extends UiComponent {

    /**
     * This is the default row height. Subclasses may set a taller h, as Slider does, but label
     * always centres vertically on ROW.
     */
    protected static final float ROW = 24f;
    protected final S setting;

    protected SettingComponent(S setting) {
        this.setting = setting;
        this.h = ROW;
    }

    public S setting() { return setting; }

    /** Left-aligned, vertically-centred setting label. */
    protected void label(GuiGraphicsExtractor g, Theme t, float hoverAmount, float maxWidth) {
        // At rest the label is text blended 15% toward textDim, and it returns to full text colour
        // as hover rises to 1.
        int color = ColorUtil.mix(ColorUtil.mix(t.text(), t.textDim(), 0.15f), t.text(), hoverAmount);
        // Long names are shortened to maxWidth, so they stop short of the control drawn on the
        // right.
        RenderUtils.text(g, RenderUtils.ellipsize(setting.name(), maxWidth, NFont.TEXT), x, y + ROW / 2f - 4, color, NFont.TEXT);
    }

    /** Builds the component for a setting, switching on its concrete type. */
    public static SettingComponent<?> create(Setting<?> setting) {
        // This is a pattern switch with no null case, so a null setting throws
        // NullPointerException. A setting type not listed here reaches default and throws
        // IllegalArgumentException.
        return switch (setting) {
            case BoolSetting b -> new Toggle(b);
            case NumberSetting n -> new Slider(n);
            case ModeSetting m -> new Dropdown(m);
            case ColorSetting c -> new ColorPicker(c);
            case KeybindSetting k -> new KeybindEditor(k);
            case ActionSetting a -> new ActionButton(a);
            default -> throw new IllegalArgumentException("No component for " + setting.getClass());
        };
    }
}
