package com.prilelor.client.rendering;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

/// Text and scissor helpers for GUI drawing.
public final class RenderUtils {

    /// Nebula fonts. VANILLA uses the plain Style.EMPTY default font.
    public enum NFont {
        TEXT("text"), DISPLAY("display"), VANILLA(null);

        private final Style style;
        /**
         * One cache per font constant, keyed by the raw string.
         */
        private final Map<String, Component> cache = new HashMap<>();

        NFont(String id) {
            this.style = id == null ? Style.EMPTY
                    : Style.EMPTY.withFont(new FontDescription.Resource(Identifier.fromNamespaceAndPath("nebula", id)));
        }

        /// Caches the styled Component per string; the cache is cleared once it grows past 2048 entries.
        Component component(String text) {
            // The size is checked before inserting, so the map can reach 2049 entries. At that
            // point it is emptied entirely rather than trimmed.
            if (this.cache.size() > 2048) this.cache.clear();
            return this.cache.computeIfAbsent(text, t -> Component.literal(t).withStyle(this.style));
        }
    }

    private RenderUtils() {}

    public static Font font() {
        return Minecraft.getInstance().font;
    }

    public static void text(GuiGraphicsExtractor g, String text, float x, float y, int color, NFont font) {
        text(g, text, x, y, color, font, 1f);
    }

    /// Draws at x,y (top-left) with the given scale; alpha is multiplied by the global opacity
    /// and nearly invisible text is skipped.
    public static void text(GuiGraphicsExtractor g, String text, float x, float y, int color, NFont font, float scale) {
        float opacity = ShapeElement.globalOpacity();
        if (opacity < 1f) {
            // Scales only the alpha byte, and >>> keeps alphas of 0x80 and above positive. For
            // example, alpha 255 at opacity 0.5 rounds to 128 (0x80).
            color = Math.round((color >>> 24) * opacity) << 24 | color & 0xffffff;
        }
        // Runs after the fade, so text faded below alpha 4 is skipped. An RGB-only color such as
        // 0xFFFFFF has alpha 0 and draws nothing.
        if (text.isEmpty() || color >>> 24 < 4) return;
        g.pose().pushMatrix();
        // Translate before scale so the text scales about its top-left corner.
        g.pose().translate(x, y);
        if (scale != 1f) g.pose().scale(scale, scale);
        g.text(font(), font.component(text), 0, 0, color, false);
        g.pose().popMatrix();
    }

    public static void centered(GuiGraphicsExtractor g, String text, float cx, float y, int color, NFont font, float visualScale) {
        // Width is measured unscaled, so it is multiplied by visualScale. Width 40 at scale 0.5
        // starts at cx - 10.
        text(g, text, cx - width(text, font) * visualScale / 2f, y, color, font, visualScale);
    }

    public static float width(String text, NFont font) {
        return font().width(font.component(text));
    }

    public static float height() {
        return font().lineHeight;
    }

    public static String ellipsize(String text, float maxWidth, NFont font) {
        if (width(text, font) <= maxWidth) return text;
        String s = text;
        while (s.length() > 1 && width(s + "…", font) > maxWidth) s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    /// Rounds outward (floor/ceil) so the integer scissor covers the whole fractional rect.
    public static void scissor(GuiGraphicsExtractor g, float x, float y, float w, float h) {
        // For example, x 10.5 and w 20.2 give the corners 10 and 31.
        g.enableScissor((int) Math.floor(x), (int) Math.floor(y), (int) Math.ceil(x + w), (int) Math.ceil(y + h));
    }
}
