/*
 * A fixed set of five ClickGUI categories, each with a display name, a subtitle line and a
 * CategoryTab icon. Declaration order is the order that values() returns.
 */
package com.prilelor.client.modules;

import com.prilelor.client.gui.components.CategoryTab;

/** ClickGUI tabs, each with a panel subtitle and icon. */
public enum Category {
    SKY("Sky", "Light, stars & atmosphere", CategoryTab.Icon.STAR),
    WORLD("World", "Ambience & environment", CategoryTab.Icon.GLOBE),
    PLAYER("Player", "Effects on your character", CategoryTab.Icon.PERSON),
    COMBAT("Combat", "Target feedback & impact", CategoryTab.Icon.SWORDS),
    INTERFACE("Interface", "HUD, GUI & controls", CategoryTab.Icon.GRID);

    private final String displayName;
    private final String subtitle;
    private final CategoryTab.Icon icon;

    /**
     * Only stores the three values. All three fields are final, so each constant's text and icon
     * never change at run time.
     */
    Category(String displayName, String subtitle, CategoryTab.Icon icon) {
        this.displayName = displayName;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public String displayName() {
        return displayName;
    }

    public String subtitle() {
        return subtitle;
    }

    public CategoryTab.Icon icon() {
        return icon;
    }
}
