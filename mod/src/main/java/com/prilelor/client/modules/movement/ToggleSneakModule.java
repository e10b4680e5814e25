package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;

/**
 * Holds the sneak key every tick while enabled and releases it when disabled.
 */
public final class ToggleSneakModule extends Module {
    public ToggleSneakModule() { super("Toggle Sneak", "Sneak stays active until toggled off", Category.MOVEMENT); }

    @Override public void onTick(Minecraft mc) { if (mc != null && mc.options != null) mc.options.keyShift.setDown(true); }

    @Override protected void onDisable(Minecraft mc) { if (mc != null && mc.options != null) mc.options.keyShift.setDown(false); }
}
