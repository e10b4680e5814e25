/*
 * Holds a Boolean value: isOn reads it, and toggle writes its negation back through set.
 */
package com.prilelor.client.settings;

/** An on/off switch. */
public final class BoolSetting extends Setting<Boolean> {

    public BoolSetting(String name, String description, boolean defaultValue) {
        super(name, description, defaultValue);
    }

    public boolean isOn() {
        return get();
    }

    public void toggle() {
        set(!get());
    }
}
