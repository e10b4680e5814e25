/*
 * Holds an on/off module option, flips it in place with toggle, and stores it in JSON as a plain
 * boolean.
 */
package com.prilelor.client.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** On/off setting. */
public final class BooleanSetting extends Setting<Boolean> {

    public BooleanSetting(String name, String description, boolean value) {
        super(name, description, value);
    }

    public void toggle() {
        value = !value;
    }

    @Override
    public String type() {
        return "boolean";
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        // Only a JSON boolean is read; null, a string such as "true", a number or an object keeps
        // the current value.
        if (json != null && json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()) {
            value = json.getAsBoolean();
        }
    }
}
