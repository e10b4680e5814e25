/*
 * Draws glowing motes around the local player in one of five motion styles. Mote state lives in
 * parallel arrays indexed by slot. Each frame renderWorld walks the first Count slots and re-seeds
 * a slot through spawn when it was never seeded, when the type changed, when its lifetime ran out,
 * or when it drifted too far from the player. The drawn position is the stored spawn point plus an
 * offset computed from age alone, so nothing accumulates between frames. pick then chooses the
 * colour according to the colour mode.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/** Ambient mood motes drifting around the player — fireflies, stardust, snow, embers or spirits.
 *  A fixed pool (no per-mote objects), recycled in place. */
public final class AmbientParticles extends Module implements WorldRenderable {

    /**
     * Length of every slot array; the Count setting is capped at this value, so the render loop
     * stays in bounds.
     */
    private static final int MAX = 240;

    public final ModeSetting type = add(new ModeSetting("Type", "Kind of motes", "Fireflies",
            "Fireflies", "Stardust", "Snow", "Embers", "Spirits"));
    public final NumberSetting count = add(new NumberSetting("Count", "Number of motes", 70, 10, MAX, 5));
    public final NumberSetting radius = add(new NumberSetting("Radius", "Area around you", 10, 3, 24, 1, "m"));
    public final NumberSetting size = add(new NumberSetting("Size", "Mote size", 1.0, 0.3, 3.0, 0.05, "x"));
    public final NumberSetting brightness = add(new NumberSetting("Brightness", "Mote brightness", 1.0, 0.2, 2.0, 0.05));

    public final ModeSetting colorMode = add(new ModeSetting("Color mode", "Colours",
            "Auto", "Auto", "Theme", "Custom", "Rainbow"));
    public final ColorSetting color = (ColorSetting) add(new ColorSetting("Color", "Custom colour", 0xFF9BE15D))
            .visibleWhen(() -> colorMode.is("Custom"));

    private final RandomSource random = RandomSource.create();
    /**
     * Spawn point of each slot; these values are only written by spawn, and the drawn position is
     * derived from them each frame.
     */
    private final double[] bx = new double[MAX], by = new double[MAX], bz = new double[MAX];
    private final float[] phase = new float[MAX];
    private final float[] life = new float[MAX];
    private final float[] tone = new float[MAX];
    /**
     * A value of 0 marks a slot that has not been seeded yet.
     */
    private final long[] born = new long[MAX];
    /**
     * Type drawn on the previous frame; a change re-seeds every drawn slot.
     */
    private String lastType = "";

    public AmbientParticles() {
        super("ambient_particles", "Ambient Particles",
                "Fireflies, stardust, snow or embers floating around you", Category.WORLD);
    }

    @Override
    protected void onDisable() {
        // This clears all MAX slots, including those above the current count.
        Arrays.fill(born, 0L); // force re-seed next enable
    }

    /**
     * Places slot i in a disc around the player. When anywhereInLife is true, the slot is
     * backdated so it starts partway through its life.
     */
    private void spawn(int i, LocalPlayer p, boolean anywhereInLife) {
        float r = radius.floatValue();
        float a = random.nextFloat() * Mth.TWO_PI;
        // The square root spreads points evenly over the disc's area rather than bunching them at
        // the centre; with r 10 and a random value of 0.25, d is 5.
        float d = r * Mth.sqrt(random.nextFloat());
        bx[i] = p.getX() + Mth.cos(a) * d;
        bz[i] = p.getZ() + Mth.sin(a) * d;
        by[i] = switch (type.get()) {
            case "Snow" -> p.getY() + 4 + random.nextFloat() * 5;       // spawn high, fall down
            case "Embers" -> p.getY() - 0.5 + random.nextFloat() * 1.5; // spawn low, rise up
            default -> p.getY() - 0.5 + random.nextFloat() * 4.5;
        };
        phase[i] = random.nextFloat() * 100f;
        tone[i] = random.nextFloat();
        // Lifetime is between 5 and 12 seconds.
        life[i] = 5f + random.nextFloat() * 7f;
        // Stagger the initial seed so existing motes don't all pop in at once.
        long ageOffset = anywhereInLife ? (long) (random.nextFloat() * life[i] * 0.8f * 1e9) : 0L;
        born[i] = System.nanoTime() - ageOffset;
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return;

        String kind = type.get();
        boolean reset = !kind.equals(lastType);
        lastType = kind;

        long now = System.nanoTime();
        int n = count.intValue();
        float r = radius.floatValue();
        float baseSize = 0.07f * size.floatValue();

        batch.begin(f);
        for (int i = 0; i < n; i++) {
            // Seeding with anywhereInLife true spreads the ages, so a fresh pool or a type change
            // does not make every mote fade in together.
            if (born[i] == 0L || reset) spawn(i, p, true);

            float age = (now - born[i]) / 1e9f;
            double dx = bx[i] - p.getX(), dz = bz[i] - p.getZ();
            // Recycles on expiry or when the mote is farther than sqrt(1.6) ≈ 1.26 radii
            // horizontally, about 12.6 m for radius 10; re-seeding here uses age 0, so the mote
            // fades in again.
            if (age > life[i] || dx * dx + dz * dz > r * r * 1.6) {
                spawn(i, p, false);
                age = 0f;
            }

            float ph = phase[i];
            // Ramps in over the first 0.8 s and out over the last 1.2 s; at age 0.4 the factor is
            // 0.5, and with life 10 it is also 0.5 at age 9.4.
            float fade = Math.min(1f, age / 0.8f) * Math.min(1f, (life[i] - age) / 1.2f);

            double x = bx[i], y = by[i], z = bz[i];
            float flicker = 1f;
            float s = baseSize;
            int c;
            switch (kind) {
                case "Stardust" -> {
                    x += Mth.sin(age * 0.5f + ph) * 0.35f;
                    y += age * 0.22f;
                    z += Mth.cos(age * 0.45f + ph) * 0.35f;
                    flicker = 0.6f + 0.4f * Mth.sin(age * 4f + ph);
                    // Stardust's automatic colour is the theme accent mix, so the Auto and Theme
                    // modes give the same result for it.
                    c = pick(tone[i], f.seconds(), Theme.current().accentMix(tone[i]));
                }
                case "Snow" -> {
                    x += Mth.sin(age * 0.8f + ph) * 0.4f;
                    y -= age * 0.7f;
                    z += Mth.cos(age * 0.6f + ph) * 0.4f;
                    s *= 1.3f;
                    flicker = 0.55f;
                    c = pick(tone[i], f.seconds(), 0xFFEFF6FF);
                }
                case "Embers" -> {
                    x += Mth.sin(age * 1.3f + ph) * 0.25f;
                    y += age * 0.55f;
                    z += Mth.cos(age * 1.1f + ph) * 0.25f;
                    s *= 0.8f;
                    flicker = 0.55f + 0.45f * Mth.sin(age * 11f + ph * 3f);
                    c = pick(tone[i], f.seconds(), ColorUtil.mix(0xFFFF5A1F, 0xFFFFC44D, tone[i]));
                }
                case "Spirits" -> {
                    float orbit = age * 0.35f + ph;
                    x += Mth.cos(orbit) * 1.2f;
                    z += Mth.sin(orbit) * 1.2f;
                    y += Mth.sin(age * 0.7f + ph) * 0.6f;
                    s *= 1.6f;
                    flicker = 0.5f + 0.5f * Mth.sin(age * 1.7f + ph);
                    c = pick(tone[i], f.seconds(), ColorUtil.mix(0xFF7FE7FF, 0xFFB98CFF, tone[i]));
                }
                default -> { // Fireflies
                    x += Mth.sin(age * 0.6f + ph) * 0.9f + Mth.sin(age * 1.7f + ph * 2f) * 0.2f;
                    y += Mth.sin(age * 0.9f + ph * 1.3f) * 0.45f;
                    z += Mth.cos(age * 0.5f + ph) * 0.9f + Mth.cos(age * 1.3f + ph * 3f) * 0.2f;
                    float blink = Mth.sin(age * 1.8f + ph);
                    // The sine runs from -1 to 1, so the mote is dark whenever blink is 0.1 or
                    // less and only reaches full brightness at blink 1.
                    flicker = Mth.clamp((blink - 0.1f) / 0.9f, 0f, 1f); // short bright pulses
                    c = pick(tone[i], f.seconds(), ColorUtil.mix(0xFFC8FF5A, 0xFFFFE27A, tone[i]));
                }
            }

            // Brightness can push the product above 1, hence the clamp; nearly invisible motes are
            // then skipped without being drawn.
            float alpha = Math.clamp(fade * flicker * brightness.floatValue(), 0f, 1f);
            if (alpha < 0.02f) continue;
            batch.billboard(f.rx(x), f.ry(y), f.rz(z), s, ColorUtil.withAlpha(c, alpha));
        }
        // All motes drawn this frame are submitted together through the glow spark pipeline.
        batch.end(NebulaPipelines.GLOW_SPARK, 0, 0, 0);
    }

    /**
     * auto is the colour of the current type, used in Auto mode. Rainbow shifts the hue by 0.05
     * per second, so the hue cycles every 20 s, and tone offsets each mote's hue.
     */
    private int pick(float t, float seconds, int auto) {
        return switch (colorMode.get()) {
            case "Custom" -> color.argb();
            case "Theme" -> Theme.current().accentMix(t);
            case "Rainbow" -> ColorUtil.hsv((t + seconds * 0.05f) % 1f, 0.65f, 1f, 255);
            default -> auto;
        };
    }
}
