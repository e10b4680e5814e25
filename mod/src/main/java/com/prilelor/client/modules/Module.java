package com.prilelor.client.modules;

import com.prilelor.client.settings.KeybindSetting;
import com.prilelor.client.settings.Setting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class for every feature. A module owns typed {@link Setting}s, a
 * {@link KeybindSetting}, and optional per-tick logic. Subclasses register
 * their settings through {@link #add(Setting)}.
 */
public abstract class Module {

    private final String id;
    private final String name;
    private final String description;
    private final Category category;
    private final boolean alwaysActive;
    private final boolean enabledByDefault;
    private final List<Setting<?>> settings = new ArrayList<>();

    /** Every module gets a keybind, unbound by default. */
    protected final KeybindSetting keybind;

    private boolean enabled;

    protected Module(String id, String name, String description, Category category,
                     boolean enabledByDefault, boolean alwaysActive) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.alwaysActive = alwaysActive;
        // alwaysActive forces the default to enabled, so resetting such a module never turns it
        // off.
        this.enabledByDefault = enabledByDefault || alwaysActive;
        // Registered first, so the keybind is always the first entry in settings(); -1 is the
        // unbound value.
        this.keybind = add(new KeybindSetting("Keybind", "Key that toggles this module in-game", -1));
        // Set directly rather than through setEnabled, so no hook or listener fires during
        // construction.
        this.enabled = this.enabledByDefault;
    }

    protected Module(String id, String name, String description, Category category) {
        this(id, name, description, category, false, false);
    }

    /**
     * Returns its argument so a field can be declared and registered in one expression; settings
     * keep registration order.
     */
    protected final <S extends Setting<?>> S add(S setting) {
        settings.add(setting);
        return setting;
    }

    public String id() { return id; }
    public String name() { return name; }
    public String description() { return description; }
    public Category category() { return category; }
    /**
     * Read-only view; settings can only be added through add().
     */
    public List<Setting<?>> settings() { return Collections.unmodifiableList(settings); }
    public KeybindSetting keybind() { return keybind; }
    public boolean isAlwaysActive() { return alwaysActive; }
    public boolean isEnabled() { return enabled; }
    public boolean isEnabledByDefault() { return enabledByDefault; }

    public void toggle() {
        setEnabled(!enabled);
    }

    /** Single enable path so lifecycle hooks fire exactly once per change. */
    public void setEnabled(boolean enabled) {
        // An always-active module ignores disable requests, which makes toggle() a no-op for it.
        if (alwaysActive) {
            enabled = true;
        }
        // Setting the current state again fires no hook and no event.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
        // Listeners run after onEnable or onDisable and see the new state.
        ModuleEvents.changed(this);
    }

    /** Restores every setting, keybind and the enabled default for this module. */
    public void resetSettings() {
        for (Setting<?> setting : settings) {
            setting.reset();
        }
        // Settings reset before the enabled state. A subclass that re-applies its own defaults
        // must do so after calling super.
        setEnabled(enabledByDefault);
    }

    /** Called when the module becomes enabled. */
    protected void onEnable() {
    }

    /** Called when the module becomes disabled. */
    protected void onDisable() {
    }

    /** Per-tick hook. Override only when needed. */
    public void onTick() {
    }
}
