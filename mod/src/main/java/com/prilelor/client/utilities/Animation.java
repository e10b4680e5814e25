package com.prilelor.client.utilities;

/**
 * A value that eases toward a target by its own wall-clock time, so transitions run at the same
 * pace at any frame rate. Every animation is scaled by one shared speed multiplier.
 */
public final class Animation {

    /** Set from GUI Settings; 2 makes every transition twice as fast. */
    private static float speedMultiplier = 1f;

    private final float speed;
    private float value;
    private long lastNanos;

    public Animation(float speed) {
        this(0f, speed);
    }

    public Animation(float initial, float speed) {
        this.value = initial;
        this.speed = speed;
    }

    public static void setSpeedMultiplier(float multiplier) {
        speedMultiplier = multiplier;
    }

    /** Moves toward {@code target} by the time since the last update and returns the new value. */
    public float update(float target) {
        long now = System.nanoTime();
        // The first update yields dt 0, so there is no jump. dt is capped at 0.1 s so a long stall
        // cannot leap straight to the target.
        float dt = lastNanos == 0L ? 0f : Math.min((now - lastNanos) / 1e9f, 0.1f);
        lastNanos = now;
        // Exponential approach: at speed 10 and 60 fps, k ≈ 1 − e^(−0.167) ≈ 0.15 of the gap per
        // frame.
        float k = 1f - (float) Math.exp(-speed * speedMultiplier * dt);
        value += (target - value) * k;
        // Snaps once close, so the value reaches the target exactly instead of approaching forever.
        if (Math.abs(target - value) < 0.001f) {
            value = target;
        }
        return value;
    }

    /** The current value, without advancing. */
    public float get() {
        return value;
    }

    /** Jumps straight to {@code value}. */
    public void snap(float value) {
        this.value = value;
    }

    /** Fast start, gentle stop; {@code t} is clamped to [0, 1]. */
    public static float easeOutCubic(float t) {
        float u = 1f - Math.clamp(t, 0f, 1f);
        return 1f - u * u * u;
    }

    /** Like {@link #easeOutCubic} but overshoots about 10% before settling at 1. */
    public static float easeOutBack(float t) {
        float u = Math.clamp(t, 0f, 1f) - 1f;
        float c = 1.70158f;
        return 1f + (c + 1f) * u * u * u + c * u * u;
    }
}
