package com.prilelor.client.settings;

import java.util.List;

/** One of a fixed list of named modes; any other name is ignored. */
public final class ModeSetting extends Setting<String> {

    private final List<String> modes;

    public ModeSetting(String name, String description, String defaultValue, String... modes) {
        super(name, description, defaultValue);
        this.modes = List.of(modes);
    }

    /** The modes in the order given, as the dropdown lists them. */
    public List<String> modes() {
        return modes;
    }

    public boolean is(String mode) {
        return get().equals(mode);
    }

    @Override
    protected String accept(String value) {
        return modes.contains(value) ? value : null;
    }
}
