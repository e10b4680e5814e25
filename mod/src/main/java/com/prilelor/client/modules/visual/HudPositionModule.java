/*
 * Shifts every HUD element by a global pixel offset through HudRenderer.setOffsets. Offsets are
 * pushed on enable and again each tick, so setting edits apply within one tick; disabling resets
 * them to zero.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.hud.HudRenderer;

import net.minecraft.client.Minecraft;

public final class HudPositionModule extends com.prilelor.client.core.Module {

    private final IntSetting offsetX = addSetting(new IntSetting("Offset X", "Horizontal shift in pixels", 0, -1000, 1000));
    private final IntSetting offsetY = addSetting(new IntSetting("Offset Y", "Vertical shift in pixels", 0, -1000, 1000));

    public HudPositionModule() {
        super("HUD Position", "Global offset for all HUD elements", Category.RENDER);
    }

    @Override
    protected void onEnable(Minecraft mc) {
        apply();
    }

    @Override
    protected void onDisable(Minecraft mc) {
        HudRenderer.setOffsets(0, 0);
    }

    @Override
    public void onTick(Minecraft mc) {
        apply();
    }

    private void apply() {
        HudRenderer.setOffsets(offsetX.get(), offsetY.get());
    }
}
