package com.prilelor.client.settings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.jspecify.annotations.Nullable;

/**
 * One named, typed value of a module, with its default, a visibility condition for the GUI and
 * change listeners. The config stores it through {@link #toJson} and {@link #fromJson}.
 */
public abstract class Setting<T> {

    private static final Gson GSON = new Gson();

    private final String name;
    private final String description;
    private final T defaultValue;
    private T value;
    private BooleanSupplier visible = () -> true;
    private final List<Runnable> listeners = new ArrayList<>();

    protected Setting(String name, String description, T defaultValue) {
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String name() { return name; }
    public String description() { return description; }
    public T get() { return value; }

    /**
     * Stores the value as {@link #accept} adjusts it; listeners run only when the stored value
     * actually changes, and a rejected value (null from accept) leaves everything as it is.
     */
    public void set(T value) {
        T accepted = accept(value);
        if (accepted == null || accepted.equals(this.value)) {
            return;
        }
        this.value = accepted;
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** Returns the value to store for a requested one, or null to ignore the request. */
    protected @Nullable T accept(T value) {
        return value;
    }

    /** Back to the default; listeners run if that is a change. */
    public void reset() {
        set(defaultValue);
    }

    /** Re-read by the GUI every frame, so rows appear and hide as their condition changes. */
    public boolean isVisible() {
        return visible.getAsBoolean();
    }

    /** Returns this setting; callers cast it back to the concrete type. */
    public Setting<T> visibleWhen(BooleanSupplier condition) {
        this.visible = condition;
        return this;
    }

    /** Runs {@code listener} after each later change of the value, not now. */
    public Setting<T> onChange(Runnable listener) {
        listeners.add(listener);
        return this;
    }

    /** The value as stored in the config, or null for a setting that is never saved. */
    public @Nullable JsonElement toJson() {
        return GSON.toJsonTree(value);
    }

    /** Applies a stored value through {@link #set}; a value of the wrong kind throws. */
    @SuppressWarnings("unchecked")
    public void fromJson(JsonElement json) {
        set((T) GSON.fromJson(json, defaultValue.getClass()));
    }
}
