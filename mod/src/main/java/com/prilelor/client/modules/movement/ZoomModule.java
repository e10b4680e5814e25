/*
 * Lowers the game's field of view to the zoom setting while enabled and restores the saved value
 * on disable. The tick sets the zoom value again each time, so slider changes take effect at once
 * and any other FOV edit is overwritten.
 */
package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;

public final class ZoomModule extends Module {
    /**
     * The minimum and the default are both 30, and the maximum is 110.
     */
    private final IntSetting zoomFov = addSetting(new IntSetting("Zoom FOV", "Field of view while zoomed", 30, 30, 110));
    /**
     * -1 means no FOV is saved. onDisable does not restore anything then, and after restoring it
     * resets to -1 so a second disable writes nothing.
     */
    private int originalFov = -1;

    public ZoomModule() { super("Zoom", "Zoom the client view by lowering FOV", Category.MOVEMENT); }

    @Override
    protected void onEnable(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        originalFov = mc.options.fov().get();
        mc.options.fov().set(zoomFov.get());
    }

    @Override
    protected void onDisable(Minecraft mc) {
        if (mc == null || mc.options == null || originalFov < 0) return;
        mc.options.fov().set(originalFov);
        originalFov = -1;
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        if (isEnabled()) mc.options.fov().set(zoomFov.get());
    }
}
