/*
 * Computes, per render frame, camera-relative positions, radii and colours for a set of glowing
 * orbs around the local player and writes them into an OrbFrame, together with the glow and bloom
 * parameters the renderer reads. compute is the entry point: it clears the frame and returns false
 * when there is no player, the player is a spectator, or first-person view is active without the
 * First person setting. Each orb's angle comes from its index share of a full turn plus elapsed
 * time scaled by speed and a per-orb variance. The trajectory mode maps that angle to an offset,
 * height, spread and bob are added, and orbColor picks the colour. The frame's arrays must hold as
 * many entries as the orb count, which is capped at 16.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.world.OrbFrame;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Glowing 3D orbs that orbit the player. This module only computes orb
 * positions, sizes and colours into an {@link OrbFrame}; count, size,
 * trajectory mode, speeds, height, distance, colours, intensity, halo and
 * bloom are all configurable.
 */
public final class PlayerOrbit extends com.prilelor.client.modules.Module {

    // General
    public final NumberSetting count = add(new NumberSetting("Count", "Number of orbs", 5, 1, 16, 1));
    public final NumberSetting size = add(new NumberSetting("Size", "Orb radius in blocks", 0.12, 0.03, 0.4, 0.01));
    public final ModeSetting trajectory = add(
            new ModeSetting("Trajectory", "Orbit shape", "Atom", "Circle", "Ellipse", "Atom", "Helix", "Lissajous"));
    public final NumberSetting speed = add(new NumberSetting("Speed", "Revolutions per second", 0.35, 0.0, 2.0, 0.01));
    public final NumberSetting speedVariance = add(new NumberSetting("Speed variance", "How differently each orb moves", 0.3, 0.0, 1.0, 0.05));
    public final NumberSetting distance = add(new NumberSetting("Distance", "Orbit radius", 1.0, 0.3, 3.0, 0.05, "m"));
    public final NumberSetting height = add(new NumberSetting("Height", "Orbit height above the feet", 1.0, 0.0, 2.5, 0.05, "m"));
    public final NumberSetting heightSpread = add(new NumberSetting("Height spread", "Vertical offset between orbs", 0.3, 0.0, 1.0, 0.05, "m"));
    public final NumberSetting bob = add(new NumberSetting("Bob", "Floating amplitude", 0.08, 0.0, 0.5, 0.01, "m"));

    // Appearance
    public final ModeSetting colorMode = add(
            new ModeSetting("Color mode", "How orbs are coloured", "Gradient", "Single", "Gradient", "Rainbow"));
    public final ColorSetting color = add(new ColorSetting("Color", "Primary orb colour", 0xFF4D8DFF));
    public final ColorSetting color2 = (ColorSetting) add(new ColorSetting("Color 2", "Second gradient colour", 0xFFA45CFF)).visibleWhen(() -> colorMode.is("Gradient"));
    public final NumberSetting intensity = add(new NumberSetting("Intensity", "Surface emission strength", 1.4, 0.2, 3.0, 0.05));
    public final NumberSetting halo = add(new NumberSetting("Halo", "Halo brightness (0 disables)", 0.9, 0.0, 2.0, 0.05));
    public final NumberSetting haloSize = add(new NumberSetting("Halo size", "Halo radius relative to the orb", 3.5, 1.5, 8.0, 0.1, "x"));
    public final BoolSetting bloom = add(new BoolSetting("Bloom", "Screen-space bloom pass on the orb emission", true));
    public final NumberSetting bloomStrength = (NumberSetting) add(new NumberSetting("Bloom strength", "Bloom intensity", 1.1, 0.0, 3.0, 0.05)).visibleWhen(bloom::isOn);
    public final NumberSetting bloomRadius = (NumberSetting) add(new NumberSetting("Bloom radius", "Bloom spread", 6.0, 1.0, 14.0, 0.5)).visibleWhen(bloom::isOn);
    public final BoolSetting firstPerson = add(new BoolSetting("First person", "Also render in first-person view", false));

    /**
     * Origin for all animation time, so phases stay continuous from frame to frame for the
     * module's lifetime.
     */
    private final long start = System.nanoTime();

    public PlayerOrbit() {
        super("player_orbit", "Player Orbit", "Glowing 3D orbs gravitating around you", Category.PLAYER, true, false);
    }

    /** Fills the given frame with this frame's orbs; returns whether any should be drawn. */
    public boolean compute(OrbFrame out, Vec3 camera, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Setting count to zero, not just returning false, keeps a renderer that reads the frame
        // from drawing stale orbs.
        if (player == null || player.isSpectator()) {
            out.count = 0;
            return false;
        }
        if (mc.options.getCameraType().isFirstPerson() && !firstPerson.isOn()) {
            out.count = 0;
            return false;
        }

        // Seconds since construction, for example 2.5e9 elapsed nanoseconds gives 2.5.
        float time = (System.nanoTime() - start) / 1_000_000_000f;

        // Jitter-free origin: lerp between last and current client positions.
        double px = Mth.lerp(partialTick, player.xo, player.getX());
        double py = Mth.lerp(partialTick, player.yo, player.getY());
        double pz = Mth.lerp(partialTick, player.zo, player.getZ());

        // Capped at 16 even if the setting value were larger, because compute writes the frame
        // arrays by index up to n.
        int n = Math.min(count.intValue(), 16);
        float r = distance.floatValue();
        String traj = trajectory.get();

        for (int i = 0; i < n; i++) {
            // The golden-ratio term gives every orb a slightly different speed
            // so they don't all move in unison.
            float s = (float) i / n;
            // The fractional part of i times the golden ratio spreads multipliers around 1, for
            // example with variance 0.3: i=0 gives 0.85, i=1 about 1.035, i=2 about 0.921.
            float variance = 1f + speedVariance.floatValue()
                    * (((i * 0.618034f) % 1f) - 0.5f);
            // Speed is in revolutions per second, so time*speed counts turns, and s spaces orbs
            // evenly; with n=5 and time 0, orb 1 starts at 72 degrees.
            float ang = (float) Math.PI * 2f * (s + time * speed.floatValue() * variance);
            float ox, oy, oz;

            switch (traj) {
                case "Circle" -> {
                    ox = Mth.cos(ang) * r;
                    oy = 0;
                    oz = Mth.sin(ang) * r;
                }
                case "Ellipse" -> {
                    // Stretched along x (1.35r) and squashed along z (0.7r), with a small vertical
                    // wave twice per lap.
                    ox = Mth.cos(ang) * r * 1.35f;
                    oy = Mth.sin(ang * 2) * 0.12f;
                    oz = Mth.sin(ang) * r * 0.7f;
                }
                case "Helix" -> {
                    ox = Mth.cos(ang) * r;
                    oz = Mth.sin(ang) * r;
                    // Half-speed vertical wave, offset per orb so they sit at
                    // different heights.
                    oy = Mth.sin(ang * 0.5f + s * (float) Math.PI * 2f) * 0.6f;
                }
                case "Lissajous" -> {
                    // Frequency ratios 1:2:3 on x, z and y trace a figure-eight that weaves up and
                    // down.
                    ox = Mth.sin(ang) * r;
                    oz = Mth.sin(ang * 2) * r * 0.55f;
                    oy = Mth.cos(ang * 3) * 0.25f;
                }
                default -> {
                    // Atom: each orb's circle is tilted and then rotated about
                    // the vertical axis by its own angle.
                    float a = Mth.cos(ang) * r;
                    float b = Mth.sin(ang) * r;
                    float tilt = 1.0f; // fixed inclination in radians
                    // A ring rotated by pi is the same ring, so spreading over half a turn is
                    // enough; with n=4 the rings sit at 0, 45, 90 and 135 degrees.
                    float rot = (float) Math.PI * s; // per-orb ring rotation
                    // Rotating the sine component about the x axis by the tilt lifts half of each
                    // ring above the orbit plane and sinks the other half.
                    float yy = -b * Mth.sin(tilt);
                    float bz = b * Mth.cos(tilt);
                    ox = a * Mth.cos(rot) - bz * Mth.sin(rot);
                    oz = a * Mth.sin(rot) + bz * Mth.cos(rot);
                    oy = yy * 0.8f;
                }
            }

            // i%3-1 cycles through -1, 0 and 1, giving three height levels; with spread 0.3, orbs
            // 0, 1 and 2 sit at -0.3, 0 and +0.3.
            float spread = (i % 3 - 1) * heightSpread.floatValue();
            if (traj.equals("Atom")) spread *= 0.3f; // the tilted rings already supply vertical range
            // The 1.3-radian phase step per orb keeps the bobbing out of sync between orbs.
            oy += height.floatValue() + spread
                    + Mth.sin(time * 1.9f + i * 1.3f) * bob.floatValue();

            // Positions are stored relative to the camera, so the floats hold small values instead
            // of large world coordinates.
            out.x[i] = (float) (px + ox - camera.x);
            out.y[i] = (float) (py + oy - camera.y);
            out.z[i] = (float) (pz + oz - camera.z);
            // Subtle per-orb size breathing.
            out.radius[i] = size.floatValue() * (1f + 0.06f * Mth.sin(time * 3.1f + i));
            out.color[i] = orbColor(i, n, time);
        }
        // Only the first n entries are written this frame, so count tells the renderer where valid
        // data ends.
        out.count = n;
        out.time = time;
        out.intensity = intensity.floatValue();
        out.haloIntensity = halo.floatValue();
        out.haloScale = haloSize.floatValue();
        out.bloom = bloom.isOn();
        out.bloomStrength = bloomStrength.floatValue();
        out.bloomRadius = bloomRadius.floatValue();
        return n > 0;
    }

    private int orbColor(int i, int n, float time) {
        return switch (colorMode.get()) {
            // Blend factor i/(n-1) puts color on the first orb and color2 on the last, for example
            // 0.5 for orb 2 of 5; a single orb gets factor 0, which avoids dividing by zero.
            case "Gradient" -> ColorUtil.mix(color.argb(), color2.argb(), n <= 1 ? 0 : (float) i / (n - 1));
            // Hues are spread evenly by index and drift 0.08 per second, so the palette completes
            // a cycle every 12.5 seconds.
            case "Rainbow" -> ColorUtil.hsv((i / (float) n + time * 0.08f) % 1f, 0.75f, 1f, 255);
            // Single mode, and any mode name not matched above, uses the primary colour for every
            // orb.
            default -> color.argb();
        };
    }
}
