/*
 * onTick adds up the local player's horizontal movement while on the ground. Each time the total
 * reaches Stride, it resets the total and writes a footprint into a 32-slot ring buffer: the
 * position offset to alternate sides, the sideways direction, a tone, the sprint boost and a birth
 * time. renderWorld reads the same arrays every frame and ages each print against Lifetime. For
 * each live print it draws a flat ring plus two rising sparks, and it empties a slot once the
 * print expires. A born value of 0 marks an empty slot.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Footprints stamp into the ground as you walk — a flat ring that glows then fades, with a
 * puff of rising sparks lifting off it. Stride spacing counts horizontal movement on the ground
 * only.
 */
public final class SoulSteps extends com.prilelor.client.modules.Module implements WorldRenderable {
    /**
     * When all 32 slots are in use, the next footprint overwrites the oldest one.
     */
    private static final int MAX = 32;
    private static final float RING_POS = 0.8f;

    public final NumberSetting stride = add(new NumberSetting("Stride", "Blocks between footprints", 1.4, 0.8, 3.0, 0.05, "m"));
    public final NumberSetting size = add(new NumberSetting("Size", "Footprint size", 1.0, 0.5, 2.0, 0.05, "x"));
    public final NumberSetting lifetime = add(new NumberSetting("Lifetime", "How long a print glows", 1.1, 0.4, 2.5, 0.05, "s"));
    public final NumberSetting brightness = add(new NumberSetting("Brightness", "Footprint glow", 1.0, 0.2, 2.0, 0.05));
    public final NumberSetting sprintBoost = add(new NumberSetting("Sprint boost", "Extra glow while sprinting", 1.5, 1.0, 2.5, 0.05, "x"));
    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
        add(new ColorSetting("Color", "Custom step colour", 0xFF7FE7FF)));

    // footprint ring buffer (born in System.nanoTime nanoseconds)
    private final double[] x = new double[MAX], y = new double[MAX], z = new double[MAX];
    /**
     * Unit vector perpendicular to the step direction; the sparks are pushed sideways along it.
     */
    private final double[] nx = new double[MAX], nz = new double[MAX];
    /**
     * tone cycles through 0, 0.25, 0.5 and 0.75 by slot; boost is the brightness multiplier
     * captured at stamp time.
     */
    private final float[] tone = new float[MAX], boost = new float[MAX];
    private final long[] born = new long[MAX];
    private int next;

    /**
     * Not reset while airborne or standing still, so a partial stride carries over across jumps
     * and pauses.
     */
    private float walked;
    private boolean left;

    public SoulSteps() {
        super("soul_steps", "Soul Steps", "Glowing footprints with drifting sparks as you walk", Category.PLAYER);
    }

    @Override
    public void onTick() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return;
        // Movement since the previous tick's position; vertical movement is ignored.
        double dx = p.getX() - p.xo, dz = p.getZ() - p.zo;
        double d = Math.sqrt(dx * dx + dz * dz);
        // Ticks spent off the ground or moving less than 0.005 add nothing, but they keep the
        // total walked so far.
        if (!p.onGround() || d < 0.005) return; // walking only
        walked += d;
        // Walking about 0.2 m per tick with Stride 1.4 gives one print every 7 ticks. Any
        // overshoot past Stride is discarded by the reset below.
        if (walked < stride.floatValue()) return;
        walked = 0f;
        left = !left;
        // perpendicular to the movement direction, feet ~0.3 apart
        double inv = 1.0 / Math.max(1e-4, d);
        // (ox, oz) is the movement direction rotated by 90°; moving along +x gives (0, 1).
        double ox = -dz * inv, oz = dx * inv;
        double side = left ? 0.15 : -0.15;
        // The print lands 15% of this tick's movement behind the player and 0.15 to one side, so
        // alternating prints sit 0.3 apart.
        x[next] = p.getX() - dx * 0.15 + ox * side;
        z[next] = p.getZ() - dz * 0.15 + oz * side;
        y[next] = p.getY() + 0.03;
        nx[next] = ox;
        nz[next] = oz;
        // next & 3 is the slot index mod 4, which gives four tones that repeat along the trail.
        tone[next] = (next & 3) / 4f;
        boost[next] = p.isSprinting() ? sprintBoost.floatValue() : 1f;
        born[next] = System.nanoTime();
        next = (next + 1) % MAX;
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        if (Minecraft.getInstance().player == null) return;
        long now = System.nanoTime();
        float life = lifetime.floatValue();
        float s = size.floatValue();
        batch.begin(f);
        boolean prints = false;
        for (int i = 0; i < MAX; i++) {
            if (born[i] == 0L) continue;
            float age = (now - born[i]) / 1e9f;
            // Expired prints free their slot here, so the ring buffer drains once the player stops
            // walking.
            if (age >= life) { born[i] = 0L; continue; }
            float k = age / life; // 0 fresh → 1 dead
            float fade = (1f - k) * (1f - k);
            // Glow is capped at 1.6 and then scaled by the quadratic fade. Brightness 1.0 with a
            // sprint boost of 1.5 gives 1.5, while Brightness 2.0 is capped at 1.6; at half life
            // the fade is 0.25.
            float b = Math.min(1.6f, brightness.floatValue() * boost[i]) * fade;
            int c = color.color(tone[i], now / 1e9f);
            // footprint: flat quad, growing slightly while it fades
            float r = (0.13f + 0.06f * k) * s;
            // The radius grows from 0.13 × Size to 0.19 × Size over the print's life.
            batch.flat(f.rx(x[i]), f.ry(y[i]), f.rz(z[i]), r / RING_POS,
                ColorUtil.withAlpha(c, 0.75f * b));
            prints = true;
            // rising sparks: 2 points lifting and drifting
            for (int j = 0; j < 2; j++) {
                // The phase is offset by slot and spark so prints do not wobble together. The same
                // wob is added to x and z, so the drift is diagonal.
                float wob = Mth.sin(age * 5f + i * 2.7f + j * 3.1f) * 0.09f;
                // Rise is linear in age: spark 0 climbs at 0.5 per second and spark 1 at 0.75 per
                // second.
                float rise = age * (0.5f + j * 0.25f);
                // Sparks start 0.12 and 0.26 out along the perpendicular; the side is chosen by
                // slot parity, not by the left field.
                batch.billboard(f.rx(x[i] + nx[i] * (0.12f + j * 0.14) * (left(i) ? 1 : -1) + wob),
                    f.ry(y[i] + 0.08f + rise),
                    f.rz(z[i] + nz[i] * (0.12f + j * 0.14) * (left(i) ? 1 : -1) + wob),
                    0.045f * s * (1f - k * 0.6f), ColorUtil.withAlpha(ColorUtil.brighten(c, 0.4f), 0.8f * fade));
            }
        }
        batch.end(NebulaPipelines.GLOW_RING, RING_POS, 0.6f, 0.85f);
    }

    /**
     * Even slots return true, which gives the positive side.
     */
    private boolean left(int i) { return (i & 1) == 0; }
}
