/*
 * Supplies a smoothed field-of-view multiplier that eases toward one divided by the zoom factor
 * while enabled and back to 1 while disabled, with easing based on elapsed real time; C is the
 * default key.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.settings.NumberSetting;

import org.lwjgl.glfw.GLFW;

/** Zoom: while enabled, the FOV multiplier eases towards 1 / zoom factor; when disabled it
 *  eases back to 1. */
public final class Zoom extends Module {

    public final NumberSetting factor = add(new NumberSetting("Zoom factor", "How far you zoom in", 4.0, 2.0, 10.0, 0.5, "x"));
    public final NumberSetting smoothness = add(new NumberSetting("Smoothness", "Transition speed", 9.0, 2.0, 20.0, 1.0));

    /**
     * Eased multiplier carried between calls; lastNanos stays 0 until the first call.
     */
    private float current = 1f;
    private long lastNanos;

    public Zoom() {
        super("zoom", "Zoom", "Smooth cinematic zoom on a key", Category.INTERFACE);
        keybind.set(GLFW.GLFW_KEY_C);
    }

    @Override
    public void resetSettings() {
        super.resetSettings();
        keybind.set(GLFW.GLFW_KEY_C);
    }

    /**
     * current is not reset here, so later multiplier() calls ease it back toward 1 instead of
     * jumping.
     */
    @Override protected void onDisable() {}

    /** The eased FOV multiplier this frame (1 = no zoom, smaller = zoomed in). */
    public float multiplier() {
        long now = System.nanoTime();
        // The first call gets dt 0, and gaps longer than 0.1 s are capped so a stall cannot cause
        // a jump.
        float dt = lastNanos == 0L ? 0f : Math.min((now - lastNanos) / 1e9f, 0.1f);
        lastNanos = now;

        float target = isEnabled() ? 1f / factor.floatValue() : 1f;
        // Frame-rate independent easing: smoothness 9 and dt 0.016 s give k ≈ 0.134, closing about
        // 13% of the remaining gap this frame.
        float k = 1f - (float) Math.exp(-smoothness.floatValue() * dt);
        current += (target - current) * k;
        if (Math.abs(target - current) < 0.002f) current = target;
        // Floors the result at 0.03.
        return Math.max(0.03f, current);
    }
}
