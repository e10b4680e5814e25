/*
 * Scales the player's horizontal velocity on each tick while any listed movement key is held.
 * Vertical velocity is left as it is, so jumps and falls are not sped up. With the ground-only
 * option on, ticks spent in the air are skipped before any key is checked.
 */
package com.prilelor.client.modules.movement;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public final class SpeedModule extends Module {
    /**
     * Ranges from 1.05 to 4. At the default 1.5, a horizontal velocity of 0.2 becomes 0.3 on the
     * tick it is applied.
     */
    private final FloatSetting multiplier = addSetting(new FloatSetting("Multiplier", "Speed multiplier", 1.5f, 1.05f, 4f));
    private final BooleanSetting onlyOnGround = addSetting(new BooleanSetting("Only On Ground", "Do not affect mid-air movement", true));

    public SpeedModule() { super("Speed", "Increases movement speed", Category.MOVEMENT); }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        if (onlyOnGround.get() && !mc.player.onGround()) return;
        // any of the movement keys held
        boolean moving = InputConstants.isKeyDown(26) || InputConstants.isKeyDown(4) || InputConstants.isKeyDown(22) || InputConstants.isKeyDown(7);
        if (!moving) return;
        Vec3 v = mc.player.getDeltaMovement();
        float m = multiplier.get();
        // Only x and z are multiplied. For example, (0.2, -0.08, 0.1) becomes (0.3, -0.08, 0.15)
        // at 1.5.
        mc.player.setDeltaMovement(v.x * m, v.y, v.z * m);
    }
}
