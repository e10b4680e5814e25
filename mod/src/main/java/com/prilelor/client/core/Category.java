/*
 * Fixed set of module categories, each carrying a display label that is the same text as its
 * constant's name.
 */
package com.prilelor.client.core;

public enum Category {
    HUD("HUD"),
    COMBAT("COMBAT"),
    MOVEMENT("MOVEMENT"),
    PLAYER("PLAYER"),
    RENDER("RENDER"),
    WORLD("WORLD"),
    UTILITY("UTILITY"),
    PERFORMANCE("PERFORMANCE"),
    MISC("MISC");

    private final String label;

    Category(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
