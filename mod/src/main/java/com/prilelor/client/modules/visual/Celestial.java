/*
 * Packs the sun and moon settings, time of day, moon phase and rain dimming into two vectors and a
 * matrix on each world frame. These go with the CELESTIAL pipeline to SkyPass.draw. renderWorld
 * returns early when there is no level, when the dimension has no sky light, or when both bodies
 * are hidden. The modulator, offset, colors and column objects are reused across frames. column is
 * a scratch vector shared by rgb and the fourth matrix column, so each setColumn must copy it
 * before the next call overwrites it.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.SkyPass;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Stylised sun and moon with slowly rotating flare rays and a twilight halo.
 * The sun follows the time of day; the moon shows the phase of the current night.
 */
public final class Celestial extends Module implements WorldRenderable {

    public final ModeSetting sunStyle =
            add(new ModeSetting("Sun style", "Look of the sun", "Radiant", "Radiant", "Soft", "Hidden"));

    public final ColorSetting sunColor =
            add(new ColorSetting("Sun color", "Colour of the sun disc", 0xFFFFCE7A));

    public final NumberSetting sunSize =
            add(new NumberSetting("Sun size", "Apparent size in the sky", 15.0, 6.0, 30.0, 1.0, "deg"));

    public final NumberSetting sunGlow =
            add(new NumberSetting("Sun glow", "Disc and halo brightness", 1.0, 0.2, 2.0, 0.05));

    public final NumberSetting rays =
            (NumberSetting) add(new NumberSetting("Rays", "Slowly rotating flare rays", 0.8, 0.0, 2.0, 0.05))
                    .visibleWhen(() -> sunStyle.is("Radiant"));

    public final NumberSetting raySpeed =
            (NumberSetting) add(new NumberSetting("Ray speed", "How fast the flares rotate", 1.0, 0.0, 2.0, 0.05))
                    .visibleWhen(() -> sunStyle.is("Radiant"));

    public final ModeSetting moonStyle =
            add(new ModeSetting("Moon style", "Look of the moon", "Phases", "Phases", "Full", "Hidden"));

    public final ColorSetting moonColor =
            add(new ColorSetting("Moon color", "Colour of the moon disc", 0xFFD6E6FF));

    public final NumberSetting moonSize =
            add(new NumberSetting("Moon size", "Apparent size in the sky", 11.0, 6.0, 30.0, 1.0, "deg"));

    public final NumberSetting moonGlow =
            add(new NumberSetting("Moon glow", "Disc and rim brightness", 1.0, 0.2, 2.0, 0.05));

    /**
     * x sun glow, y moon glow and z ray strength, each scaled by rain and zero when the matching
     * body is hidden; w carries the frame seconds.
     */
    private final Vector4f modulator = new Vector4f();
    /** x day fraction · y cos(size) · z moon phase. */
    private final Vector3f offset = new Vector3f();
    /** col0 sun · col1 moon · col2 twilight halo · col3 x moonAngular · y raySpeed. */
    private final Matrix4f colors = new Matrix4f();
    private final Vector4f column = new Vector4f();

    public Celestial() {
        super("celestial", "Celestial Bodies", "Stylised sun and moon with flare rays and phases",
                Category.SKY);
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null || !level.dimensionType().hasSkyLight()) return;

        boolean sunHidden = sunStyle.is("Hidden");
        boolean moonHidden = moonStyle.is("Hidden");
        if (sunHidden && moonHidden) return;

        // Rain dims everything by up to 85%: a rain level of 1 leaves a factor of 0.15.
        float rain = 1f - level.getRainLevel(f.partialTick()) * 0.85f;
        long dayTime = level.getOverworldClockTime();
        // Position within a 24000-tick day; for example, a clock time of 30000 gives 6000/24000 =
        // 0.25.
        float fraction = Math.floorMod(dayTime, 24000L) / 24000f;
        // Whole days elapsed, wrapped to 0..7; a clock time of 30000 is day 1.
        int phase = (int) Math.floorMod(dayTime / 24000L, 8L);
        // Phase 0..7 is mapped onto 0..1, so day 1 sends 1/7 ≈ 0.14. The Full style always sends
        // 0.
        float moonPhase = moonStyle.is("Phases") ? phase / 7f : 0f;

        colors.setColumn(0, rgb(sunColor.argb()));
        colors.setColumn(1, rgb(moonColor.argb()));
        // The twilight halo blends the sun colour halfway into the active theme's accent.
        colors.setColumn(2, rgb(ColorUtil.mix(sunColor.argb(), Theme.current().accent(), 0.5f)));
        // Moon size divided by its 30 degree maximum, so the 6..30 range becomes 0.2..1; the
        // default 11 gives about 0.37.
        column.set(moonSize.floatValue() / 30f, raySpeed.floatValue(), 0f, 1f);
        colors.setColumn(3, column);

        modulator.set(
                sunHidden ? 0f : sunGlow.floatValue() * rain,
                moonHidden ? 0f : moonGlow.floatValue() * rain,
                sunHidden ? 0f : rays.floatValue() * rain,
                f.seconds());
        // The default sun size of 15 degrees sends cos ≈ 0.966 as y.
        offset.set(fraction, (float) Math.cos(Math.toRadians(sunSize.floatValue())), moonPhase);
        SkyPass.draw(NebulaPipelines.CELESTIAL, f, modulator, offset, colors);
    }

    /**
     * Returns the shared column vector, not a new one, so the result must be consumed before the
     * next rgb call or column.set.
     */
    private Vector4f rgb(int c) {
        return column.set(ColorUtil.red(c), ColorUtil.green(c), ColorUtil.blue(c), 1f);
    }
}
