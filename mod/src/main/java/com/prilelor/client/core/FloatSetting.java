/*
 * Float setting with a fixed min and max. Every set clamps into that range, and fromJson goes
 * through set, so loaded values are clamped too and bad input is dropped.
 */
package com.prilelor.client.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Floating-point numeric setting with min/max. */
public final class FloatSetting extends Setting<Float> {

    private final float min;
    private final float max;

    public FloatSetting(String name, String description, float value, float min, float max) {
        super(name, description, value);
        this.min = min;
        this.max = max;
    }

    @Override
    public void set(Float value) {
        // NaN is rejected here because Math.min and Math.max pass NaN through, so it would
        // otherwise be stored.
        if (value == null || Float.isNaN(value)) {
            return;
        }
        // With min 0 and max 1, 1.7 stores 1, -0.2 stores 0 and 0.4 stays 0.4; infinities clamp to
        // the bounds the same way.
        this.value = Math.max(min, Math.min(max, value));
    }

    public float min() {
        return min;
    }

    public float max() {
        return max;
    }

    @Override
    public String type() {
        return "float";
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        try {
            // A value that is not a primitive, or cannot be read as a float, is dropped and the
            // current value stays.
            if (json != null && json.isJsonPrimitive()) {
                set(json.getAsFloat());
            }
        } catch (RuntimeException ignored) {
        }
    }
}
