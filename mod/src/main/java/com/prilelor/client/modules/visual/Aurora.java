/*
 * Renders aurora curtains as one sky draw per frame. Three gradient colours chosen from the
 * palette setting fill the first three columns of the colours matrix. Intensity scaled by
 * visibility, speed, height, time and layer count go into the reused uniform vectors, and
 * SkyPass.draw uses them with the aurora pipeline. Nothing is drawn without a custom sky or when
 * visibility falls under 0.01. The uniform objects are fields, so each frame overwrites the same
 * instances.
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

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Draws animated aurora curtains in the sky through the aurora sky pipeline. */
public final class Aurora extends Module implements WorldRenderable {

    public final ModeSetting palette = add(new ModeSetting("Palette", "Aurora colours",
            "Borealis", "Borealis", "Violet", "Fire", "Theme", "Custom"));
    public final ColorSetting low = (ColorSetting) add(new ColorSetting("Low color", "Lower edge of the curtains", 0xFF2DFF9A))
            .visibleWhen(() -> palette.is("Custom"));
    public final ColorSetting mid = (ColorSetting) add(new ColorSetting("Mid color", "Middle of the curtains", 0xFF30C8FF))
            .visibleWhen(() -> palette.is("Custom"));
    public final ColorSetting top = (ColorSetting) add(new ColorSetting("Top color", "Upper fringes", 0xFFB45CFF))
            .visibleWhen(() -> palette.is("Custom"));
    public final NumberSetting intensity = add(new NumberSetting("Intensity", "Brightness", 1.2, 0.2, 3.0, 0.05));
    public final NumberSetting speed = add(new NumberSetting("Speed", "Movement speed", 1.0, 0.0, 4.0, 0.05, "x"));
    public final NumberSetting height = add(new NumberSetting("Height", "Altitude of the curtains", 1.0, 0.4, 2.0, 0.05));
    public final NumberSetting quality = add(new NumberSetting("Quality",
            "Number of layers (higher is smoother but slower)", 24, 8, 64, 2));
    public final ModeSetting visibility = add(new ModeSetting("Visible", "When the aurora shows", "Always",
            "Always", "Night only"));

    /** Reused shader uniform values. */
    private final Vector4f modulator = new Vector4f();
    private final Vector3f offset = new Vector3f();
    private final Matrix4f colors = new Matrix4f();
    /**
     * Scratch vector filled by rgb; JOML's setColumn copies its components, which is why one
     * vector can serve all three colour stops.
     */
    private final Vector4f column = new Vector4f();

    public Aurora() {
        super("aurora", "Aurora", "Animated northern lights in the sky", Category.SKY);
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        var level = Minecraft.getInstance().level;
        // The aurora draws only when CustomSky reports a sky.
        if (!CustomSky.hasSky()) return;
        // In "Night only" mode the night factor of the overworld clock time scales visibility;
        // "Always" starts from 1.
        float vis = visibility.is("Night only") ? SkyPass.nightFactor(level.getOverworldClockTime()) : 1f;
        // Rain dims by up to 80%: at full rain, visibility 1 becomes 0.2, which is still above the
        // cut-off below.
        vis *= (1f - 0.8f * level.getRainLevel(f.partialTick()));
        if (vis < 0.01f) return;

        int a, b, c;
        // Each case sets a, b and c, the lower, middle and upper gradient stops; the Theme case
        // blends from the accent through an even accent mix to the second accent.
        switch (palette.get()) {
            case "Violet" -> {
                a = 0xFF7A5CFF; b = 0xFFC05CFF; c = 0xFFFF5CC8;
            }
            case "Fire" -> {
                a = 0xFFFF3D3D; b = 0xFFFF8A3D; c = 0xFFFFD06B;
            }
            case "Theme" -> {
                Theme t = Theme.current();
                a = t.accent(); b = t.accentMix(0.5f); c = t.accent2();
            }
            case "Custom" -> {
                a = low.argb(); b = mid.argb(); c = top.argb();
            }
            default -> { // Borealis
                a = 0xFF2DFF9A; b = 0xFF30C8FF; c = 0xFFB45CFF;
            }
        }
        // The three gradient stops go into the first three columns of the colours matrix.
        colors.setColumn(0, rgb(a));
        colors.setColumn(1, rgb(b));
        colors.setColumn(2, rgb(c));

        // Uniform layout: x is intensity times visibility, y is speed, z is height and w is the
        // frame time in seconds.
        modulator.set(intensity.floatValue() * vis, speed.floatValue(), height.floatValue(), f.seconds());
        // The layer count travels in the x component; y and z are unused here and kept at zero.
        offset.set(quality.floatValue(), 0f, 0f);
        SkyPass.draw(NebulaPipelines.AURORA, f, modulator, offset, colors);
    }

    /** Loads a packed colour's RGB into the reused column vector. */
    private Vector4f rgb(int c) {
        // Alpha is fixed at 1; only the packed colour's red, green and blue channels vary.
        return column.set(ColorUtil.red(c), ColorUtil.green(c), ColorUtil.blue(c), 1f);
    }
}
