package com.prilelor.client.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Base class of every module: name, category, enabled state, key binding and an ordered list of
 * settings. Subclasses override only the hooks they need.
 */
public abstract class Module {

    private final String name;
    private final String description;
    private final Category category;
    /** Registration order, which is also the order ClickGui draws the settings in. */
    private final List<Setting<?>> settings = new ArrayList<>();
    private boolean enabled;
    /** SDL scancode of the toggle key; -1 when unbound. */
    private int keyCode = -1;

    protected Module(String name, String description, Category category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    protected <T extends Setting<?>> T addSetting(T setting) {
        settings.add(setting);
        return setting;
    }

    public List<Setting<?>> settings() {
        return Collections.unmodifiableList(settings);
    }

    /** Returns the first setting with this name, or {@code null}. */
    public Setting<?> setting(String name) {
        for (Setting<?> setting : settings) {
            if (setting.name().equals(name)) {
                return setting;
            }
        }
        return null;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    public Category category() {
        return category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Does nothing when the state is unchanged. The flag is set before the hook runs, so code
     * called from {@link #onEnable} already sees the module as enabled.
     */
    public void setEnabled(boolean enabled, Minecraft mc) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable(mc);
        } else {
            onDisable(mc);
        }
    }

    protected void onEnable(Minecraft mc) {
    }

    protected void onDisable(Minecraft mc) {
    }

    /** Called every client tick while enabled. */
    public void onTick(Minecraft mc) {
    }

    /** Called during the HUD pass while enabled. */
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
    }

    public boolean isHudElement() {
        return false;
    }

    public int keyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
