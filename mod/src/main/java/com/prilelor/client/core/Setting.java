package com.prilelor.client.core;

import com.google.gson.JsonElement;

/** A named, persisted module option; subclasses define its JSON form. */
public abstract class Setting<T> {

    private final String name;
    private final String description;
    protected T value;

    protected Setting(String name, String description, T value) {
        this.name = name;
        this.description = description;
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    public abstract String type();

    public abstract JsonElement toJson();

    /** Reads a stored value; anything that does not fit leaves the current value unchanged. */
    public abstract void fromJson(JsonElement json);
}
