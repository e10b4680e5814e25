/*
 * Replaces the sky in any dimension with skylight. On each world pass it picks a four-colour
 * palette, packs the colours into matrix columns and the numeric settings into one vector of four
 * and one of three, and passes them to SkyPass.draw on the SKY pipeline. In "Night only" mode the
 * opacity is scaled by the overworld clock's night factor, and a frame is skipped when there is no
 * sky or the result is nearly transparent. shouldHideClouds makes its own visibility decision, so
 * the cloud setting can follow the sky. The vector and matrix objects are fields that every frame
 * reuses instead of allocating new ones.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.SkyPass;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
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
 * A replacement sky: a procedural dome with a starfield, nebula band and optional shooting
 * stars, drawn on Nebula's own {@code SKY} pipeline.
 *
 * <p>The colours are a zenith / horizon / two-nebula palette. Distinct presets are offered
 * alongside a fully custom palette.
 */
public final class CustomSky extends Module implements WorldRenderable {

    /**
     * The record holds four ARGB colours: top of the sky, horizon, and the two nebula tints.
     */
    private record Preset(int zenith, int horizon, int nebulaA, int nebulaB) {
    }

    // ------------------------------------------------------------------ sky settings

    public final ModeSetting preset = add(new ModeSetting("Preset", "Sky palette", "Nebula",
            "Nebula", "Twilight", "Deep Space", "Aurora Night", "Custom"));
    /**
     * These colours appear only under the "Custom" preset, and their defaults match the default
     * palette in palette().
     */
    public final ColorSetting zenith = (ColorSetting) add(new ColorSetting("Zenith", "Colour at the top of the sky",
            0xFF070B1F)).visibleWhen(() -> preset.is("Custom"));
    public final ColorSetting horizon = (ColorSetting) add(new ColorSetting("Horizon", "Colour at the horizon",
            0xFF2A1E5C)).visibleWhen(() -> preset.is("Custom"));
    public final ColorSetting nebulaA = (ColorSetting) add(new ColorSetting("Nebula 1", "First nebula colour",
            0xFF6A3DFF)).visibleWhen(() -> preset.is("Custom"));
    public final ColorSetting nebulaB = (ColorSetting) add(new ColorSetting("Nebula 2", "Second nebula colour",
            0xFF2EC5FF)).visibleWhen(() -> preset.is("Custom"));
    /**
     * Each of the numeric settings below is passed to the shader as a raw float within its
     * declared range.
     */
    public final NumberSetting stars = add(new NumberSetting("Stars", "Star density", 0.4, 0.0, 1.0, 0.05));
    public final NumberSetting nebula = add(new NumberSetting("Nebula", "Nebula band strength", 0.8, 0.0, 1.5, 0.05));
    public final NumberSetting rotation = add(new NumberSetting("Rotation", "Slow rotation of the starfield", 0.3, 0.0, 2.0, 0.05));
    public final BoolSetting shootingStars = add(new BoolSetting("Shooting stars", "Occasional meteors", true));
    public final ModeSetting visibility = add(new ModeSetting("Visible", "When the custom sky shows", "Always",
            "Always", "Night only"));
    public final NumberSetting opacity = add(new NumberSetting("Opacity", "Blend over the vanilla sky", 1.0, 0.1, 1.0, 0.05));
    public final NumberSetting fogMatch = add(new NumberSetting("Fog match", "Blend the horizon into the world fog",
            0.55, 0.0, 1.0, 0.05));
    public final BoolSetting hideClouds = add(new BoolSetting("Hide clouds",
            "Hide vanilla clouds while the custom sky is visible", true));

    /** Whether vanilla clouds should be hidden this frame (sky on, sky visible, setting on). */
    public boolean shouldHideClouds() {
        // hasSky() fails when there is no level, so level is not null from here on.
        if (!isEnabled() || !hideClouds.isOn() || !hasSky()) {
            return false;
        }
        ClientLevel level = Minecraft.getInstance().level;
        // In "Always" mode the clouds are hidden whenever the sky is shown. In "Night only" they
        // are hidden once the night factor passes 0.5, which is a later point than the 0.01 alpha
        // cutoff in renderWorld, so the sky can start fading in while clouds still show.
        return !visibility.is("Night only")
                || SkyPass.nightFactor(level.getOverworldClockTime()) > 0.5f;
    }

    /** Reused uniform scratch. */
    private final Vector4f modulator = new Vector4f();
    /**
     * The values are copied into these objects every frame; setColumn copies the components of the
     * shared column vector into the matrix.
     */
    private final Vector3f offset = new Vector3f();
    private final Matrix4f colors = new Matrix4f();
    private final Vector4f column = new Vector4f();

    public CustomSky() {
        super("custom_sky", "Custom Sky", "Procedural starfield, nebula and shooting stars", Category.SKY);
    }

    /**
     * The preset name is matched against fixed palettes, and any other name falls back to the
     * default palette. "Custom" reads the live colour settings on every call.
     */
    private Preset palette() {
        return switch (preset.get()) {
            case "Twilight" -> new Preset(0xFF1B1446, 0xFFFF7A59, 0xFFFF4FA3, 0xFF7A5CFF);
            case "Deep Space" -> new Preset(0xFF010205, 0xFF0A1024, 0xFF3050FF, 0xFFA040FF);
            case "Aurora Night" -> new Preset(0xFF020A12, 0xFF0B2A33, 0xFF1FD8A0, 0xFF3A7BFF);
            case "Solar Flare" -> new Preset(0xFF180A04, 0xFF5C2410, 0xFFFF8A3D, 0xFFFFD98A);
            case "Blood Moon" -> new Preset(0xFF0A0204, 0xFF2E0812, 0xFFFF3B52, 0xFF7A1030);
            case "Custom" -> new Preset(zenith.argb(), horizon.argb(), nebulaA.argb(), nebulaB.argb());
            default -> new Preset(0xFF070B1F, 0xFF2A1E5C, 0xFF6A3DFF, 0xFF2EC5FF);
        };
    }

    // ------------------------------------------------------------------ world pass

    static boolean hasSky() {
        ClientLevel level = Minecraft.getInstance().level;
        // This is true only when a level is loaded and its dimension type has skylight.
        return level != null && level.dimensionType().hasSkyLight();
    }

    @Override
    public void renderWorld(WorldFrame frame, GlowBatch batch) {
        ClientLevel level = Minecraft.getInstance().level;
        if (!hasSky()) {
            return; // No sky in dimensions without skylight.
        }
        // Alpha is the opacity times visibility. For example, an opacity of 0.8 with a night
        // factor of 0.5 gives 0.4.
        float vis = visibility.is("Night only")
                ? SkyPass.nightFactor(level.getOverworldClockTime()) : 1f;
        float alpha = opacity.floatValue() * vis;
        if (alpha < 0.01f) {
            return; // Fully hidden this frame.
        }
        Preset p = palette();
        // The columns follow a fixed order (zenith, horizon, first nebula, second nebula), which
        // the sky shader reads by index.
        colors.setColumn(0, rgb(p.zenith));
        colors.setColumn(1, rgb(p.horizon));
        colors.setColumn(2, rgb(p.nebulaA));
        colors.setColumn(3, rgb(p.nebulaB));
        // The packed values are alpha, star density, nebula strength and the frame time in
        // seconds.
        modulator.set(alpha, stars.floatValue(), nebula.floatValue(), frame.seconds());
        // These are the fog blend, the rotation speed, and the shooting-star switch sent as 1 or
        // 0.
        offset.set(fogMatch.floatValue(), rotation.floatValue(), shootingStars.isOn() ? 1f : 0f);
        SkyPass.draw(NebulaPipelines.SKY, frame, modulator, offset, colors);
    }

    /** Unpacks the RGB of an ARGB colour into a shader column. */
    private Vector4f rgb(int c) {
        // The colour's alpha byte is dropped and w is always set to 1. Because the same vector
        // comes back on every call, its result must be used before rgb() is called again.
        return column.set(ColorUtil.red(c), ColorUtil.green(c), ColorUtil.blue(c), 1f);
    }
}
