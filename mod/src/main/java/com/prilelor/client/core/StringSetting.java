package com.prilelor.client.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Free-text setting; only a JSON string is read, so the value is never null. */
public final class StringSetting extends Setting<String> {

    public StringSetting(String name, String description, String value) {
        super(name, description, value);
    }

    @Override
    public String type() {
        return "string";
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        if (json != null && json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            value = json.getAsString();
        }
    }
}
