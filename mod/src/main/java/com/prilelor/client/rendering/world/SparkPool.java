package com.prilelor.client.rendering.world;

import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.utilities.ColorUtil;

/**
 * A fixed pool of world-space sparks that fly, fall and fade. Once full, a new spark takes the
 * slot of the oldest. Time advances on the pool's own clock, read at each {@link #render}.
 */
public final class SparkPool {

    private final double[] x, y, z;
    private final float[] vx, vy, vz;
    private final float[] age, life, size;
    private final int[] color;
    private int next;
    /** 0 until the first render, so the first frame moves nothing. */
    private long lastNanos;

    public SparkPool(int capacity) {
        x = new double[capacity];
        y = new double[capacity];
        z = new double[capacity];
        vx = new float[capacity];
        vy = new float[capacity];
        vz = new float[capacity];
        age = new float[capacity];
        life = new float[capacity];
        size = new float[capacity];
        color = new int[capacity];
    }

    /**
     * Adds a spark at a world position, with a velocity in m/s, a lifetime in seconds and a
     * billboard half-size.
     */
    public void emit(double x, double y, double z, float vx, float vy, float vz, int argb, float life, float size) {
        int i = next;
        next = (next + 1) % this.x.length;
        this.x[i] = x;
        this.y[i] = y;
        this.z[i] = z;
        this.vx[i] = vx;
        this.vy[i] = vy;
        this.vz[i] = vz;
        this.color[i] = argb;
        this.age[i] = 0f;
        this.life[i] = life;
        this.size[i] = size;
    }

    /**
     * Moves every live spark (gravity in m/s², negative pulls down) and draws them in a batch of
     * their own on GLOW_SPARK. Sparks fade out and shrink towards the end of their life.
     */
    public void render(WorldFrame f, GlowBatch batch, float gravity) {
        long now = System.nanoTime();
        // Capped so a pause (module off, game frozen) doesn't fling sparks away.
        float dt = lastNanos == 0L ? 0f : Math.min(0.1f, (now - lastNanos) / 1e9f);
        lastNanos = now;

        boolean begun = false;
        for (int i = 0; i < x.length; i++) {
            if (age[i] >= life[i]) {
                continue;
            }
            age[i] += dt;
            if (age[i] >= life[i]) {
                continue;
            }
            vy[i] += gravity * dt;
            x[i] += vx[i] * dt;
            y[i] += vy[i] * dt;
            z[i] += vz[i] * dt;
            if (!begun) {
                batch.begin(f);
                begun = true;
            }
            float k = 1f - age[i] / life[i];
            batch.billboard(f.rx(x[i]), f.ry(y[i]), f.rz(z[i]), size[i] * (0.4f + 0.6f * k),
                    ColorUtil.fade(color[i], k));
        }
        if (begun) {
            batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);
        }
    }
}
