/*
 * Turns on the game's sprint-toggle option while the module is enabled, and on disable puts back
 * the value it had before.
 */
package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;

public final class ToggleSprintModule extends Module {
    /**
     * Filled by onEnable and written back by onDisable. If onEnable returned early, this still
     * holds its default false, and disabling sets toggle sprint to false.
     */
    private boolean previous;

    public ToggleSprintModule() { super("Toggle Sprint", "Sprint stays active until toggled off", Category.MOVEMENT); }

    @Override
    protected void onEnable(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        previous = mc.options.toggleSprint().get();
        mc.options.toggleSprint().set(true);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        mc.options.toggleSprint().set(previous);
    }
}
