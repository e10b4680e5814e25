/*
 * Setting holding a packed color int, saved to JSON as a plain number and read back from one with
 * no range check.
 */
package com.prilelor.client.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** ARGB color setting. */
public final class ColorSetting extends Setting<Integer> {

    public ColorSetting(String name, String description, int argb) {
        super(name, description, argb);
    }

    @Override
    public String type() {
        return "color";
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        // A non-primitive value, or one that cannot be read as an int, leaves the current color
        // unchanged instead of throwing.
        try {
            if (json != null && json.isJsonPrimitive()) {
                value = json.getAsInt();
            }
        } catch (RuntimeException ignored) {
        }
    }
}
