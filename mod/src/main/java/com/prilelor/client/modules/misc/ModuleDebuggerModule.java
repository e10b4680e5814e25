/*
 * Draws one HUD line counting how many registered modules are enabled out of the total, walking
 * the module manager's list anew on every render.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.ModuleManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Diagnostics for module state. */
public final class ModuleDebuggerModule extends MiscHudModule {
    public ModuleDebuggerModule() {
        super("ModuleDebugger", "Module count diagnostics", 12, 2660);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        // Without a font nothing can be drawn, so the frame is skipped.
        if (mc.font == null) {
            return;
        }
        // When the manager is not yet available, this shows "0/0 enabled".
        ModuleManager mm = NebulaClient.modules();
        int total = 0;
        int enabled = 0;
        if (mm != null) {
            // The count includes this module itself.
            for (Module m : mm.modules()) {
                total++;
                if (m.isEnabled()) {
                    enabled++;
                }
            }
        }
        // For example, with 3 of 10 modules on, this draws "Modules: 3/10 enabled" at the anchor
        // position.
        drawLine(context, mc.font, px(), py(), "Modules: " + enabled + "/" + total + " enabled");
    }
}
