package com.prilelor.client.modules.movement;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

import net.minecraft.client.Minecraft;

/** Resets the player's fall distance client-side. */
public final class NoFallModule extends com.prilelor.client.core.Module {

    private final BooleanSetting onlyWhenFalling = addSetting(new BooleanSetting(
            "Only When Falling", "Only reset while descending", true));

    public NoFallModule() {
        super("No Fall", "Clears accumulated fall distance", Category.MOVEMENT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        // A vertical velocity of zero or more, as when standing or rising, counts as not falling,
        // so the reset is skipped then.
        if (onlyWhenFalling.get() && mc.player.getDeltaMovement().y >= 0) return;
        mc.player.resetFallDistance();
    }
}
