package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/**
 * Soul burst on the body of the entity you just struck, the moment it dies. It watches the
 * target of your last hit, and when that entity is dead or dying a little nebula of sparks,
 * a shock ring and rising wisps goes off at its centre, in your theme colour (or a fixed one).
 */
public final class DeathFx extends com.prilelor.client.modules.Module implements WorldRenderable {
    /**
     * At most four bursts play at once. A fifth overwrites the oldest slot.
     */
    private static final int MAX = 4;
    private static final int SPARKS = 16;
    private static final float RING_POS = 0.8f;

    public final BoolSetting ring = add(new BoolSetting("Ring", "Expanding shock ring", true));
    public final NumberSetting sparks = add(new NumberSetting("Sparks", "Sparks per burst", 16, 0, 30, 1));
    public final NumberSetting souls = add(new NumberSetting("Souls", "Rising soul wisps", 3, 0, 6, 1));
    public final NumberSetting size = add(new NumberSetting("Size", "Burst radius", 1.0, 0.5, 2.5, 0.05, "x"));
    public final NumberSetting duration = add(new NumberSetting("Duration", "Burst lifetime", 1.2, 0.5, 2.5, 0.05, "s"));
    public final NumberSetting brightness = add(new NumberSetting("Brightness", "Burst glow", 1.0, 0.2, 2.0, 0.05));

    private final ColorChoice color = new ColorChoice(
        add(ColorChoice.modeSetting()),
        add(new ColorSetting("Color", "Custom soul colour", 0xFF9BE8FF))
    );

    private final double[] x = new double[MAX];
    private final double[] y = new double[MAX];
    private final double[] z = new double[MAX];
    /**
     * Birth time in System.nanoTime() nanoseconds. 0 marks a free slot.
     */
    private final long[] born = new long[MAX];
    private final float[] seed = new float[MAX];
    private int next;

    private @Nullable LivingEntity watched;

    public DeathFx() {
        super("death_fx", "Death FX", "A soul burst when the target you struck dies", Category.COMBAT);
    }

    /** Called the moment the local player attacks, so the burst knows which entity to watch. */
    public void onAttack(LivingEntity entity) {
        // Only the most recently struck entity is watched. Any earlier one is dropped.
        watched = entity;
    }

    @Override
    public void onTick() {
        LivingEntity e = watched;
        if (e == null) {
            return;
        }
        // The entity was removed without dying, forget it.
        if (e.isRemoved() && !e.isDeadOrDying()) {
            watched = null;
            return;
        }
        // Fires once and then forgets the entity, so each hit yields at most one burst.
        if (e.isDeadOrDying()) {
            // 0.45 of the height, roughly the middle of the body.
            burst(e.getX(), e.getY() + e.getBbHeight() * 0.45, e.getZ());
            watched = null;
        }
    }

    private void burst(double bx, double by, double bz) {
        x[next] = bx;
        y[next] = by;
        z[next] = bz;
        // The per-burst seed rotates the spark pattern, varies spark distances and wisp phases,
        // and picks the colour point.
        seed[next] = Minecraft.getInstance().player == null ? 0f : (float) Math.random();
        born[next] = System.nanoTime();
        next = (next + 1) % MAX;
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        long now = System.nanoTime();
        float life = duration.floatValue();
        float s = size.floatValue();
        // Brightness is capped at 1.5 here even though the setting allows up to 2.0.
        float b = Math.min(1.5f, brightness.floatValue());

        for (int i = 0; i < MAX; i++) {
            if (born[i] == 0L) {
                continue;
            }
            float age = (now - born[i]) / 1_000_000_000f;
            if (age >= life) {
                born[i] = 0L;
                continue;
            }
            float k = age / life;      // 0 at the burst, 1 at fizzle
            // Quadratic fade, for example 0.25 at k = 0.5.
            float fade = (1f - k) * (1f - k);
            int c = color.color(seed[i], now / 1_000_000_000f);
            float ix = (float) x[i];
            float iy = (float) y[i];
            float iz = (float) z[i];

            // One expanding, thinning ring quad, drawn in its own pipeline batch.
            if (ring.isOn()) {
                // Radius grows from 0.3 to 0.3 + 1.25 × size, which is 1.55 at size 1.
                float r = 0.3f + 1.25f * s * k;
                batch.begin(f);
                batch.flat(f.rx(ix), f.ry(iy - 0.2f), f.rz(iz), r / RING_POS,
                    ColorUtil.withAlpha(c, fade * 0.6f * b));
                // The third value shrinks linearly with k but never drops below 0.04.
                batch.end(NebulaPipelines.GLOW_RING, RING_POS, Math.max(0.04f, 0.3f * (1f - k)), 0.1f);
            }

            batch.begin(f);
            // Sparks: fly outward, carry a hint of upward hop, and fade.
            int n = sparks.intValue();
            for (int j = 0; j < n; j++) {
                // Sparks are evenly spaced round a circle, with the whole pattern rotated by the
                // seed.
                float a = j * (float) (Math.PI * 2.0) / Math.max(1, n) + seed[i] * 7f;
                // The distance factor is between 0.25 and 0.95 of size, varied per spark by the
                // fract hash.
                float rr = (0.25f + 0.7f * fract(seed[i] * 13.7f + j * 0.618f)) * s;
                float sx = ix + Mth.cos(a) * rr * k * 1.6f;
                float sz = iz + Mth.sin(a) * rr * k * 1.6f;
                // An arc: for j = 0 at k = 1 the rise is 1.1 - 0.35 = 0.75 × size.
                float rise = k * (1.1f + fract(j * 0.37f) * 0.9f) - k * k * 0.35f;
                float sy = iy + rise * s;
                // Brightness flickers between 0.4 and 1.0.
                float twinkle = 0.7f + 0.3f * Mth.sin(age * 12f + j * 2.3f);
                batch.billboard(f.rx(sx), f.ry(sy), f.rz(sz), 0.055f * s * (1f - k * 0.5f),
                    ColorUtil.withAlpha(ColorUtil.mix(c, 0xFFFFFFFF, 0.35f), fade * twinkle * b));
            }
            // Souls: a few wide wisps that rise and curl, on a little sine sway.
            int w = souls.intValue();
            for (int j = 0; j < w; j++) {
                float phase = seed[i] * 5f + j * 2.4f;
                // Different x and z frequencies make each wisp sway on a looping path within 0.22
                // of the centre.
                float wob = Mth.sin(age * 2.6f + phase) * 0.22f;
                batch.billboard(f.rx(ix + wob), f.ry(iy + 0.2f + k * (1.4f + j * 0.3f)),
                    f.rz(iz + Mth.cos(age * 2.2f + phase) * 0.22f),
                    0.1f * s * (1f - k * 0.4f), ColorUtil.withAlpha(c, fade * 0.8f * b));
            }
            batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);
        }
    }

    /**
     * Always in [0, 1), negative inputs included, because floor rounds down.
     */
    private static float fract(float v) {
        return v - (float) Math.floor(v);
    }
}
