/*
 * Draws a crosshair at the GUI centre in one of three shapes chosen by Style, with Size as arm
 * length and Gap as distance from the centre. The Hide Vanilla flag is only exposed through
 * hideVanilla() for other code to read. After the chosen shape, one accent-coloured pixel marks
 * the exact centre.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.ThemeManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class CustomCrosshairModule extends com.prilelor.client.core.Module {

    private final IntSetting style = addSetting(new IntSetting("Style", "0 = plus, 1 = dot, 2 = brackets", 0, 0, 2));
    private final IntSetting size = addSetting(new IntSetting("Size", "Crosshair line length", 6, 2, 20));
    private final IntSetting gap = addSetting(new IntSetting("Gap", "Distance from screen centre", 3, 0, 16));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Crosshair colour", 0xFFFFFFFF));
    private final BooleanSetting hideVanilla = addSetting(new BooleanSetting("Hide Vanilla", "Suppress the default crosshair", true));

    public CustomCrosshairModule() {
        super("Custom Crosshair", "Stylised crosshair with selectable shape", Category.RENDER);
    }

    public boolean hideVanilla() {
        return hideVanilla.get();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        int cx = ctx.guiWidth() / 2;
        int cy = ctx.guiHeight() / 2;
        int g = gap.get();
        int s = size.get();
        int c = color.get();

        switch (style.get()) {
            // Dot style is a fixed 5x5 square from cx-2 to cx+2 and ignores Size and Gap.
            case 1 -> ctx.fill(cx - 2, cy - 2, cx + 3, cy + 3, c);
            case 2 -> {
                // brackets
                ctx.fill(cx - g - s, cy - g - s, cx - g - s + s, cy - g - s + 1, c);
                ctx.fill(cx - g - s, cy - g - s, cx - g - s + 1, cy - g - s + s, c);
                ctx.fill(cx + g + s, cy - g - s, cx + g + s + 1, cy - g - s + s, c);
                ctx.fill(cx + g, cy - g - s, cx + g + s, cy - g - s + 1, c);
                ctx.fill(cx - g - s, cy + g + s, cx - g - s + s, cy + g + s + 1, c);
                ctx.fill(cx - g - s, cy + g, cx - g - s + 1, cy + g + s, c);
                ctx.fill(cx + g + s, cy + g, cx + g + s + 1, cy + g + s, c);
                ctx.fill(cx + g, cy + g + s, cx + g + s, cy + g + s + 1, c);
            }
            default -> {
                // Plus style and any other Style value use four 3-pixel-wide arms of length s,
                // each starting g pixels from the centre; with g=3 and s=6, fill's exclusive end
                // makes the top arm cover rows cy-9 through cy-4.
                ctx.fill(cx - 1, cy - g - s, cx + 2, cy - g, c);
                ctx.fill(cx - 1, cy + g, cx + 2, cy + g + s, c);
                ctx.fill(cx - g - s, cy - 1, cx - g, cy + 2, c);
                ctx.fill(cx + g, cy - 1, cx + g + s, cy + 2, c);
            }
        }
        // Drawn last so the centre pixel stays on top of whichever shape was drawn.
        ctx.fill(cx, cy, cx + 1, cy + 1, ThemeManager.accent());
    }
}
