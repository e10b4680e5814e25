/*
 * Builds restyled name tag components from a prefix, a colour and a bold flag. style() takes an
 * existing tag and returns a new component, holding no other state.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.StringSetting;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public final class NametagModule extends com.prilelor.client.core.Module {

    private final StringSetting prefix = addSetting(new StringSetting("Prefix", "Text shown before each name", ""));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Name tag colour", 0xFFB388FF));
    private final BooleanSetting bold = addSetting(new BooleanSetting("Bold", "Render names in bold", true));

    public NametagModule() {
        super("Nametag Styling", "Custom prefix and colour for entity name tags", Category.RENDER);
    }

    /**
     * Restyle an existing name tag component. The prefix is prepended, then the original
     * text re-coloured and restyled.
     */
    public Component style(Component original) {
        // A null input yields an empty component instead of failing.
        if (original == null) return Component.empty();
        String pre = prefix.get();
        // The mask drops the alpha byte; 0xFFB388FF becomes 0xB388FF.
        Style style = Style.EMPTY.withBold(bold.get()).withColor(color.get() & 0xFFFFFF);
        if (pre.isEmpty()) {
            // The style sits on an empty parent, so it reaches the original only where the
            // original's own style leaves colour or bold unset.
            return Component.empty().append(original).withStyle(style);
        }
        // Only the prefix and its trailing space carry the style directly; the appended original
        // inherits it the same way.
        return Component.literal(pre + " ").withStyle(style).append(original);
    }
}
