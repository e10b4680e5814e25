/*
 * Integer setting with a fixed min and max. Every set clamps into that range, and fromJson routes
 * through set, so stored values cannot escape it.
 */
package com.prilelor.client.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Integer numeric setting with min/max. */
public final class IntSetting extends Setting<Integer> {

    private final int min;
    private final int max;

    public IntSetting(String name, String description, int value, int min, int max) {
        super(name, description, value);
        this.min = min;
        this.max = max;
    }

    @Override
    public void set(Integer value) {
        if (value == null) {
            return;
        }
        // With min 1 and max 10, 0 stores 1, 42 stores 10 and 5 stays 5. Null is ignored rather
        // than clamped.
        this.value = Math.max(min, Math.min(max, value));
    }

    public int min() {
        return min;
    }

    public int max() {
        return max;
    }

    @Override
    public String type() {
        return "int";
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        try {
            // A value that is not a primitive, or that getAsInt cannot read, is swallowed and the
            // current value is kept.
            if (json != null && json.isJsonPrimitive()) {
                set(json.getAsInt());
            }
        } catch (RuntimeException ignored) {
        }
    }
}
