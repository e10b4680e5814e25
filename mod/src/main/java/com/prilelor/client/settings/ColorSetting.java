package com.prilelor.client.settings;

/** A packed ARGB colour; the picker offers an alpha rail only when alpha is allowed. */
public final class ColorSetting extends Setting<Integer> {

    private final boolean allowAlpha;

    public ColorSetting(String name, String description, int argb) {
        this(name, description, argb, false);
    }

    public ColorSetting(String name, String description, int argb, boolean allowAlpha) {
        super(name, description, argb);
        this.allowAlpha = allowAlpha;
    }

    public int argb() {
        return get();
    }

    public boolean allowsAlpha() {
        return allowAlpha;
    }
}
