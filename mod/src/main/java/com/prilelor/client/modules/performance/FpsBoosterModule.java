/*
 * Switches a fixed group of four other modules, found by name in the module manager. Enabling
 * turns each target on or off to match its checkbox, and disabling turns all of them off. Changing
 * a checkbox while enabled has no effect until the next enable.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.ModuleManager;

import net.minecraft.client.Minecraft;

public final class FpsBoosterModule extends Module {
    private final BooleanSetting particles = addSetting(new BooleanSetting("Particle Reducer", "Enable particle reduction", true));
    private final BooleanSetting culling = addSetting(new BooleanSetting("Entity Culling", "Enable entity culling", true));
    private final BooleanSetting effects = addSetting(new BooleanSetting("Reduced Effects", "Enable reduced effects", true));
    private final BooleanSetting hud = addSetting(new BooleanSetting("HUD Optimizer", "Enable HUD optimizer", true));

    public FpsBoosterModule() { super("FPS Booster", "Enables the safe optimization module set", Category.PERFORMANCE); }

    /**
     * Checkbox changes are only read here and in onDisable, not on each tick.
     */
    @Override protected void onEnable(Minecraft mc) { apply(mc, true); }
    @Override protected void onDisable(Minecraft mc) { apply(mc, false); }

    /**
     * On enable, a target whose checkbox is off is switched off too, not left as it was. On
     * disable, every value is false, so all four targets turn off even if the player had enabled
     * one directly.
     */
    private void apply(Minecraft mc, boolean enabled) {
        ModuleManager m = NebulaClient.modules();
        // With no module manager available, nothing is switched.
        if (m == null) return;
        set(m, "Particle Reduction", particles.get() && enabled, mc);
        set(m, "Entity Culling", culling.get() && enabled, mc);
        set(m, "Reduced Effects", effects.get() && enabled, mc);
        set(m, "HUD Optimizer", hud.get() && enabled, mc);
    }

    private static void set(ModuleManager m, String name, boolean value, Minecraft mc) {
        // A name that matches no registered module is skipped, with no error.
        if (m.get(name) != null) m.setEnabled(name, value, mc);
    }
}
