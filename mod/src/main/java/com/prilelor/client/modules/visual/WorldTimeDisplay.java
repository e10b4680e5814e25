/*
 * Provides a HUD module that shows the world's overworld clock as a time, a day counter and a sky
 * phase, with an optional arc tracing the sun or moon. The static format and phase helpers turn a
 * raw tick count into strings. The inner Element reads the level's time on every render and uses
 * them, while the module's settings decide the layout. Without a loaded level, the clock shows
 * tick 6000, which reads 12:00, Noon, Day 1.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.Gradient;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Mth;

/**
 * World Time. A HUD clock that reads off the world's overworld clock, with an
 * optional sun/moon arc showing the position of the sun by day and the moon
 * by night. Supports a 24h or 12h readout.
 */
public final class WorldTimeDisplay extends com.prilelor.client.modules.Module {

    public final BoolSetting twelveHour = add(new BoolSetting("12-hour clock", "Use AM/PM instead of 24h", false));
    public final BoolSetting showDay = add(new BoolSetting("Show day", "Display the day counter", true));
    public final BoolSetting showArc = add(new BoolSetting("Sun arc", "Draw the sun/moon position", true));

    /**
     * Position settings are added to the module and handed to the HUD element, which reads them
     * through its superclass.
     */
    private final NumberSetting posX = add(HudElement.position("Time X", 0.995));
    private final NumberSetting posY = add(HudElement.position("Time Y", 0.99));

    public final HudElement element = new Element();

    public WorldTimeDisplay() {
        super("world_time", "World Time", "Displays the Minecraft world clock", Category.INTERFACE, true, false);
    }

    /** Renders a world time value (wrapped into one 24000-tick day) as a clock string. */
    static String format(long dayTime, boolean twelve) {
        // floorMod keeps negative times in range; for example -1000 becomes 23000, which reads
        // 05:00.
        long ticks = Math.floorMod(dayTime, 24000L);
        // Each hour is 1000 ticks, offset by six hours; for example tick 18000 gives (18 + 6) % 24
        // = 0, which is midnight.
        int hours = (int) ((ticks / 1000L + 6) % 24);   // 0 ticks == 06:00
        // The remainder of the hour is scaled to minutes, so 500 ticks gives 30.
        int minutes = (int) (ticks % 1000L * 60 / 1000L);
        if (!twelve) return String.format(Locale.ROOT, "%02d:%02d", hours, minutes);
        // Hours 0 and 12 show as 12, so midnight reads 12:00 AM and hour 13 reads 1:00 PM.
        int h12 = hours % 12 == 0 ? 12 : hours % 12;
        return String.format(Locale.ROOT, "%d:%02d %s", h12, minutes, hours < 12 ? "AM" : "PM");
    }

    /** The sky phase name for a world time value. */
    static String phase(long dayTime) {
        long ticks = Math.floorMod(dayTime, 24000L);
        if (ticks < 1000) return "Sunrise";
        if (ticks < 6000) return "Morning";
        if (ticks < 9000) return "Noon";
        if (ticks < 12000) return "Afternoon";
        if (ticks < 13800) return "Sunset";
        return "Night";
    }

    /** The live HUD clock with its sun/moon arc. */
    private final class Element extends HudElement {

        Element() {
            super(WorldTimeDisplay.this, "World Time", posX, posY);
        }

        @Override
        public float width() {
            // The extra width makes room for the arc drawn to the left of the text.
            return showArc.isOn() ? 118 : 86;
        }

        @Override
        public float height() {
            return 34;
        }

        @Override
        public void render(GuiGraphicsExtractor graphics, Theme theme, float x, float y, boolean preview) {
            Minecraft mc = Minecraft.getInstance();
            long dayTime = mc.level != null ? mc.level.getOverworldClockTime() : 6000L;
            float w = width(), h = height();
            // Everything below is drawn relative to the element's origin, so the closing popMatrix
            // must stay paired with this push.
            graphics.pose().pushMatrix();
            graphics.pose().translate(x, y);
            Style.panel(graphics, theme, 0, 0, w, h, Math.min(theme.radius(), 12), 1f,
                    ClientManager.get().modules().guiSettings.hudGlass.isOn());
            float tx = 9;
            if (showArc.isOn()) {
                float cx = 20, cy = 24, r = 12;
                // The sun crosses the arc by day, the moon by night; each peaks at the middle of its span.
                float progress = Math.floorMod(dayTime, 24000L) / 24000f;
                // Night covers ticks 12960 to 23520; the day span wraps around through tick 0.
                boolean night = progress > 0.54f && progress < 0.98f;
                // Each span is rescaled to 0..1; for example progress 0.25 gives day local (0.25 +
                // 0.02) / 0.56, about 0.48, which is near the top.
                float local = night ? (progress - 0.54f) / 0.44f : (progress + 0.02f) % 1f / 0.56f;
                // Local 0 gives angle π (left end of the arc) and local 1 gives angle 0 (right
                // end).
                float angle = (float) Math.PI * (1f - Math.clamp(local, 0, 1));
                // The clip only reaches one pixel below the centre line, so the circular outline
                // shows just its upper half as a dome.
                RenderUtils.scissor(graphics, cx - r - 3, cy - r - 4, r * 2 + 6, r + 5);
                RoundedRenderer.outline(graphics, cx - r, cy - r, r * 2, r * 2, r, 1f,
                        ColorUtil.withAlpha(theme.textDim(), 0.35f));
                graphics.disableScissor();
                RoundedRenderer.rect(graphics, cx - r - 2, cy, r * 2 + 4, 0.75f, 0, ColorUtil.withAlpha(theme.textDim(), 0.5f));
                float bx = cx + Mth.cos(angle) * r;
                // Screen y grows downward, so subtracting the sine moves the body up the arc.
                float by = cy - Mth.sin(angle) * r;
                int body = night ? 0xFFDDE6FF : 0xFFFFC94D;
                GlowRenderer.glow(graphics, bx - 3, by - 3, 6, 6, 3, 6, body, 0.9f * theme.glow());
                RoundedRenderer.circle(graphics, bx, by, 3, body);
                tx = 40;
            }
            RenderUtils.text(graphics, format(dayTime, twelveHour.isOn()), tx, 6, theme.text(), RenderUtils.NFont.DISPLAY);
            // Days are counted from 1, so ticks 0 to 23999 are Day 1.
            long day = Math.floorDiv(dayTime, 24000L) + 1;
            String sub = showDay.isOn() ? "Day " + day + " \u00b7 " + phase(dayTime) : phase(dayTime);
            // The text is truncated to the panel width left after the text offset and a 6-pixel
            // margin.
            RenderUtils.text(graphics, RenderUtils.ellipsize(sub, w - tx - 6, RenderUtils.NFont.TEXT), tx, 21,
                    theme.textDim(), RenderUtils.NFont.TEXT);
            // Accent bar at the right edge.
            RoundedRenderer.gradient(graphics, w - 4, 8, 1.5f, h - 16, 0.75f,
                    Gradient.vertical(theme.accent(), theme.accent2()));
            graphics.pose().popMatrix();
        }
    }
}
