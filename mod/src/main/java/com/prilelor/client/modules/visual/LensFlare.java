/*
 * Draws a screen-space flare on the HUD at the sun or moon position read from SunTracker.INSTANCE,
 * built entirely from GlowRenderer soft rectangles. One alpha is computed from the tracker's
 * strength, the Intensity setting and a sine shimmer, and every layer scales its own opacity from
 * it. The layers are a core with a wider corona, an optional horizontal streak with red and blue
 * fringes, and up to six ghosts placed along the line from the light through the screen centre.
 * Nothing is drawn without a player, while the HUD is hidden or a screen is open, when strength is
 * 0.02 or below, or for the moon when Moon flare is off.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.world.SunTracker;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Cinematic lens flare drawn where the {@link SunTracker} decided the sun is on
 * screen: a thin anamorphic streak across the viewport, a bright core, a
 * wide corona, and a few theme-tinted “ghost” circles slung from the sun
 * along the axis through the screen centre.
 */
public final class LensFlare extends com.prilelor.client.modules.Module {

    /** Fixed positions (fractions of the way sun→centre) and relative size of each bokeh ghost. */
    private static final float[] GHOST_POS = {0.42f, 0.75f, 1.15f, 1.55f, 1.95f, 2.4f};
    /**
     * Base ghost radius in GUI units, later scaled by Ghost size and a small wobble.
     */
    private static final float[] GHOST_SIZE = {8f, 17f, 11f, 24f, 13f, 9f};
    /**
     * Per-ghost opacity factor multiplied into the shared alpha.
     */
    private static final float[] GHOST_ALPHA = {0.34f, 0.2f, 0.28f, 0.16f, 0.24f, 0.3f};

    public final NumberSetting intensity =
            add(new NumberSetting("Intensity", "Overall flare strength", 0.8, 0.1, 2.0, 0.05));
    public final NumberSetting streak =
            add(new NumberSetting("Streak", "Anamorphic horizontal ray", 0.8, 0.0, 1.5, 0.05));
    /**
     * The maximum of 6 matches the length of the ghost arrays, so indexing them with i below stays
     * in bounds.
     */
    public final NumberSetting ghosts =
            add(new NumberSetting("Ghosts", "Bokeh circles towards the centre", 4, 0, 6, 1));
    public final NumberSetting ghostSize =
            add(new NumberSetting("Ghost size", "Scale of the bokeh circles", 1.0, 0.5, 2.0, 0.05, "x"));
    public final BoolSetting moonFlare =
            add(new BoolSetting("Moon flare", "A dim blue flare from the moon", true));
    public final BoolSetting hideInCaves =
            add(new BoolSetting("Hide under cover", "Fade out when you stand below a roof", true));
    public final BoolSetting spectral =
            add(new BoolSetting("Spectral ghosts", "Rainbow bokeh instead of theme colours", false));

    public LensFlare() {
        super("lens_flare", "Lens Flare", "Cinematic sun flare with anamorphic streak and bokeh ghosts", Category.SKY);
    }

    public void render(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.gui.hud.isHidden() || mc.gui.screen() != null) return;
        SunTracker tracker = SunTracker.INSTANCE;
        if (tracker.strength <= 0.02f || (tracker.moon && !moonFlare.isOn())) return;

        Theme t = Theme.current();
        float now = System.nanoTime() / 1e9f;
        // Ranges from 0.84 to 1.0 as the sine swings.
        float shimmer = 0.92f + 0.08f * (float) Math.sin(now * 2.3f); // living flicker
        // Clamped to 1, e.g. strength 0.9 times intensity 2.0 times shimmer 1.0 would be 1.8.
        float alpha = Math.min(1f, tracker.strength * intensity.floatValue() * shimmer);
        float sx = tracker.screenX;
        float sy = tracker.screenY;
        int w = g.guiWidth();
        int h = g.guiHeight();
        int base = tracker.moon ? 0xFFBFD4FF : 0xFFFFD9A0; // cool blue vs warm gold
        // Pulls the light colour 30% toward the theme accent before anything is derived from it.
        base = ColorUtil.mix(base, t.accent(), 0.3f);
        int core = ColorUtil.brighten(base, 0.55f);

        // Bright core (tight) + wide warm corona.
        float coreR = 13f + 3f * shimmer;
        // The core is a square centred on the light with half-size coreR, which is between 15.5
        // and 16 depending on shimmer.
        GlowRenderer.softRect(g, sx - coreR, sy - coreR, coreR * 2f, coreR * 2f, coreR * 0.6f,
                ColorUtil.withAlpha(core, alpha * 0.85f), 1.35f);
        // The corona uses the same centre with 2.4 times the core's half-size and a lower alpha.
        GlowRenderer.softRect(g, sx - coreR * 2.4f, sy - coreR * 2.4f, coreR * 4.8f, coreR * 4.8f, coreR * 1.6f,
                ColorUtil.withAlpha(base, alpha * 0.30f), 1.0f);

        // Anamorphic horizontal streak — thin, wide, hot in the middle.
        float st = streak.floatValue();
        if (st > 0.02f) {
            // The length is capped at 75% of the screen width, e.g. w 480 with st 0.8 and shimmer
            // 1 gives 288; st above 1 does not lengthen the streak but still raises the alpha on
            // the next line.
            float len = w * 0.75f * Math.min(1f, st) * (0.85f + 0.15f * shimmer);
            int warm = ColorUtil.withAlpha(core, alpha * 0.50f * st);
            GlowRenderer.softRect(g, sx - len / 2f, sy - 1.4f, len, 2.8f, 1.8f, warm, 1.6f);
            // The two fringes are 64% as long as the streak and sit just above (red) and below
            // (blue) it.
            GlowRenderer.softRect(g, sx - len * 0.32f, sy - 3.4f, len * 0.64f, 1.6f, 1.2f,
                    ColorUtil.withAlpha(0xFFFF5A5A, alpha * 0.16f * st), 1.0f); // chromatic fringe
            GlowRenderer.softRect(g, sx - len * 0.32f, sy + 1.9f, len * 0.64f, 1.6f, 1.2f,
                    ColorUtil.withAlpha(0xFF5AA0FF, alpha * 0.16f * st), 1.0f);
        }

        // Bokeh ghosts along the sun→centre axis.
        int n = ghosts.intValue();
        if (n > 0) {
            // Vector from the light to the screen centre; a ghost at k = 1 sits on the centre and
            // k > 1 lands past it on the opposite side.
            float dx = w / 2f - sx;
            float dy = h / 2f - sy;
            float gs = ghostSize.floatValue();
            for (int i = 0; i < n; i++) {
                float k = GHOST_POS[i];
                float cx = sx + dx * k;
                float cy = sy + dy * k;
                // Each ghost pulses between 0.78 and 1.02 times its size, with its phase offset by
                // index.
                float r = GHOST_SIZE[i] * gs * (0.9f + 0.12f * (float) Math.sin(now * 1.7f + i * 2.1f));
                int c = spectral.isOn()
                        ? ColorUtil.hsv((i * 0.14f + now * 0.02f) % 1f, 0.45f, 1f, 255)
                        : t.accentMix(i / (float) Math.max(1, n - 1));
                // Blends 25% of the light colour into each ghost so the ghosts match the flare.
                c = ColorUtil.mix(c, base, 0.25f);
                GlowRenderer.softRect(g, cx - r, cy - r, r * 2f, r * 2f, r * 0.5f,
                        ColorUtil.withAlpha(c, alpha * GHOST_ALPHA[i]), 1.1f);
            }
        }
    }
}
