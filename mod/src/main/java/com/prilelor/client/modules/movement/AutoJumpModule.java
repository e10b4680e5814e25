/*
 * Each tick, makes the player jump from the ground, optionally only while the forward key is held,
 * and skips players already flagged as jumping.
 */
package com.prilelor.client.modules.movement;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

import net.minecraft.client.Minecraft;

public final class AutoJumpModule extends com.prilelor.client.core.Module {
    private final BooleanSetting requireForward = addSetting(new BooleanSetting("Require Forward",
            "Only jump while W is held", true));

    public AutoJumpModule() {
        super("Auto Jump", "Jumps while moving forward", Category.MOVEMENT);
    }

    @Override
    public void onTick(Minecraft mc) {
        // Returning whenever the player is off the ground means a jump only starts on a grounded
        // tick, so mid-air ticks do nothing.
        if (mc == null || mc.player == null || !mc.player.onGround()) return;
        // 26 = W key
        if (requireForward.get() && !InputConstants.isKeyDown(26)) return;
        if (mc.player.isJumping()) return;
        mc.player.jumpFromGround();
    }
}
