package com.prilelor.client.modules.movement;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;

import net.minecraft.client.Minecraft;

public final class InventoryMoveModule extends com.prilelor.client.core.Module {
    private final FloatSetting speed = addSetting(new FloatSetting("Speed", "Blocks per tick", 0.15f, 0.02f, 1.0f));
    private final BooleanSetting allowVertical = addSetting(new BooleanSetting("Vertical", "Allow Space / Shift", true));

    public InventoryMoveModule() {
        super("Inventory Move", "Moves the player while a GUI is open (singleplayer)", Category.MOVEMENT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null || mc.gui == null || mc.gui.screen() == null) return;
        float s = speed.get();
        double dx = 0.0;
        double dz = 0.0;
        double dy = 0.0;
        // Forward vector on the horizontal plane: yaw 0 gives (0, 1), along +Z, and yaw 90 gives
        // (-1, 0), along -X.
        double rad = Math.toRadians(mc.player.getYRot());
        double fx = -Math.sin(rad);
        double fz = Math.cos(rad);
        // 26 = W, 22 = S, 7 = D, 4 = A
        if (InputConstants.isKeyDown(26)) { dx += fx * s; dz += fz * s; }
        if (InputConstants.isKeyDown(22)) { dx -= fx * s; dz -= fz * s; }
        // Strafing uses the forward vector turned a quarter turn: at yaw 0, D gives dx of -s and A
        // gives dx of +s.
        if (InputConstants.isKeyDown(7)) { dx -= fz * s; dz += fx * s; }
        if (InputConstants.isKeyDown(4)) { dx += fz * s; dz -= fx * s; }
        if (allowVertical.get()) {
            // 44 = Space, 225 = left Shift
            if (InputConstants.isKeyDown(44)) dy += s;
            if (InputConstants.isKeyDown(225)) dy -= s;
        }
        // Skips the write when the keys add up to nothing, including when opposite keys cancel.
        // Diagonal keys add both vectors, so W plus D moves about 1.41 times the speed.
        if (dx != 0.0 || dy != 0.0 || dz != 0.0) {
            // setPos places the player directly instead of going through the normal movement step.
            mc.player.setPos(mc.player.getX() + dx, mc.player.getY() + dy, mc.player.getZ() + dz);
        }
    }
}
