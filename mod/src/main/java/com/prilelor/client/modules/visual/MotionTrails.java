/*
 * Samples the interpolated player position on every render call into a 256-entry ring buffer of
 * world coordinates and nanosecond times. It then copies the samples still younger than Duration,
 * newest first, into camera-relative float arrays for TrailRenderer. Style sets how far above each
 * point the ribbon's bottom and top edges sit, and Color mode picks the head and tail colours.
 * record keeps head and size consistent, and onDisable resets both so that re-enabling does not
 * join the old path. Samples are recorded even while the first-person setting hides the trail.
 */
package com.prilelor.client.modules.visual;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.world.TrailRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4fc;

/**
 * A ribbon of light following your movement. The player's path is sampled into
 * a ring buffer; the {@link TrailRenderer} then draws it with a head→tail colour
 * and age fade. Styles range from a floating ribbon to a ground footprint and a
 * band above the head.
 */
public final class MotionTrails extends com.prilelor.client.modules.Module {

    /**
     * Maximum number of stored samples; once the buffer is full, the oldest sample is overwritten.
     */
    private static final int CAPACITY = 256;

    public final NumberSetting duration =
            add(new NumberSetting("Duration", "How long the trail lingers", 1.2, 0.2, 4.0, 0.05, "s"));
    public final ModeSetting style =
            add(new ModeSetting("Style", "Ribbon shape", "Ribbon", "Ribbon", "Ground", "Halo"));
    public final NumberSetting width =
            add(new NumberSetting("Width", "Ribbon height/width", 0.55, 0.05, 1.8, 0.05, "m"));
    public final ModeSetting colorMode =
            add(new ModeSetting("Color mode", "Trail colouring", "Gradient", "Gradient", "Rainbow", "Theme"));
    public final ColorSetting headColor =
            (ColorSetting) add(new ColorSetting("Head color", "Colour near the player", 0xFF4D8DFF))
                    .visibleWhen(() -> colorMode.is("Gradient"));
    public final ColorSetting tailColor =
            (ColorSetting) add(new ColorSetting("Tail color", "Colour at the end", 0xFFA45CFF))
                    .visibleWhen(() -> colorMode.is("Gradient"));
    public final NumberSetting opacity =
            add(new NumberSetting("Opacity", "Trail brightness", 0.85, 0.1, 1.0, 0.05));
    public final BoolSetting firstPerson =
            add(new BoolSetting("First person", "Render while in first person", true));

    // Ring buffer of sampled positions (doubles, world-absolute).
    private final double[] hx = new double[CAPACITY];
    private final double[] hy = new double[CAPACITY];
    private final double[] hz = new double[CAPACITY];
    private final long[] ht = new long[CAPACITY];
    /**
     * Starts at -1 so the first record call writes to slot (−1 + 1) % CAPACITY = 0.
     */
    private int head = -1; // index of the newest sample
    private int size; // number of valid samples

    // Pre-sized scratch handed to the TrailRenderer (camera-relative, parallel arrays).
    private final float[] px = new float[CAPACITY];
    private final float[] py = new float[CAPACITY];
    private final float[] pz = new float[CAPACITY];
    private final float[] ages = new float[CAPACITY];

    public MotionTrails() {
        super("motion_trails", "Motion Trails", "Animated light ribbon following your movement", Category.PLAYER);
    }

    @Override
    protected void onDisable() {
        size = 0;
        head = -1;
    }

    /**
     * Records the interpolated player position and hands the camera-relative trail
     * (points made relative by subtracting {@code camera}) to the renderer.
     */
    public void render(TrailRenderer renderer, RenderTarget target, Matrix4fc view, Vec3 camera, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        long now = System.nanoTime();
        double x = Mth.lerp(partialTick, player.xo, player.getX());
        double y = Mth.lerp(partialTick, player.yo, player.getY());
        double z = Mth.lerp(partialTick, player.zo, player.getZ());
        // Recording happens before the first-person check, so the path stays continuous when the
        // camera mode changes.
        record(x, y, z, now);

        if (mc.options.getCameraType().isFirstPerson() && !firstPerson.isOn()) return;

        // Converts seconds to nanoseconds, e.g. 1.2 s becomes 1,200,000,000.
        long maxAge = (long) (duration.get().doubleValue() * 1e9);
        int n = 0;
        for (int k = 0; k < size && n < CAPACITY; k++, n++) {
            // Walks backwards from the newest sample; floorMod handles the wrap, e.g. head 2 and k
            // 5 give index 253.
            int i = Math.floorMod(head - k, CAPACITY);
            long age = now - ht[i];
            // Timestamps grow toward the head, so the first sample that is too old means all later
            // ones are too, and the loop can stop.
            if (age > maxAge) break;
            // Normalised age, e.g. 0.6 s old with a 1.2 s duration gives 0.5.
            ages[n] = (float) age / maxAge; // 0 head → 1 tail
            // The camera is subtracted in double before the cast to float, which keeps precision
            // far from the world origin.
            px[n] = (float) (hx[i] - camera.x);
            py[n] = (float) (hy[i] - camera.y);
            pz[n] = (float) (hz[i] - camera.z);
        }

        float w = width.floatValue();
        float bottom;
        float top;
        // Heights are offsets from each sampled foot position; for example, Ground with width 0.55
        // gives a strip from 0.02 to about 0.10, and Halo starts just above the player's bounding
        // box.
        switch (style.get()) {
            case "Ground" -> {
                bottom = 0.02f;
                top = 0.02f + w * 0.15f;
            }
            case "Halo" -> {
                bottom = player.getBbHeight() + 0.05f;
                top = bottom + w * 0.25f;
            }
            default -> { // Ribbon
                bottom = 0.15f;
                top = 0.15f + w;
            }
        }

        int headC;
        int tailC;
        switch (colorMode.get()) {
            case "Rainbow" -> {
                // Hue completes a cycle roughly every 6.7 s, and the tail colour is offset 0.3
                // around the hue wheel.
                float hue = (now / 1e9f * 0.15f) % 1f;
                headC = ColorUtil.hsv(hue, 0.7f, 1f, 255);
                tailC = ColorUtil.hsv((hue + 0.3f) % 1f, 0.7f, 1f, 255);
            }
            case "Theme" -> {
                Theme t = Theme.current();
                headC = t.accent();
                tailC = t.accent2();
            }
            default -> {
                headC = headColor.argb();
                tailC = tailColor.argb();
            }
        }
        renderer.render(target, view, px, py, pz, ages, n, bottom, top, headC, tailC, opacity.floatValue());
    }

    private void record(double x, double y, double z, long now) {
        if (size > 0) {
            double dx = x - hx[head];
            double dy = y - hy[head];
            double dz = z - hz[head];
            // 0.0025 is 0.05 squared, so the threshold is 5 cm of movement in any direction.
            boolean moved = dx * dx + dy * dy + dz * dz > 0.0025; // >5 cm
            // A standing player still gets a fresh sample every 40 ms, so the newest point keeps
            // its age near zero and the trail head stays attached.
            boolean stale = now - ht[head] > 40_000_000L; // 40 ms keep-alive
            if (!moved && !stale) return;
            // Teleports: drop the old trail so we don't draw a streak across the map.
            if (dx * dx + dy * dy + dz * dz > 64.0) {
                size = 0;
            }
        }
        head = (head + 1) % CAPACITY;
        hx[head] = x;
        hy[head] = y;
        hz[head] = z;
        ht[head] = now;
        // Size stops growing at CAPACITY, while head keeps wrapping over the oldest entries.
        size = Math.min(size + 1, CAPACITY);
    }
}
