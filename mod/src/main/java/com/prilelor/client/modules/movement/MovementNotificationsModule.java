package com.prilelor.client.modules.movement;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;

public final class MovementNotificationsModule extends com.prilelor.client.core.Module {
    private final BooleanSetting sprint = addSetting(new BooleanSetting("Sprint", "Notify on sprint changes", true));
    private final BooleanSetting landing = addSetting(new BooleanSetting("Landing", "Notify when landing", false));
    private boolean lastSprint;
    /**
     * Starts true, so the first tick never reports a landing. lastSprint starts false, so a player
     * already sprinting on the first tick gets Sprinting ON if that option is enabled.
     */
    private boolean lastOnGround = true;

    public MovementNotificationsModule() {
        super("Movement Notifications", "Alerts for movement state changes", Category.MOVEMENT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        boolean sprinting = mc.player.isSprinting();
        if (sprint.get() && sprinting != lastSprint) NotificationManager.push(sprinting ? "Sprinting ON" : "Sprinting OFF");
        // Updated even while the toggle is off, so turning it on later does not fire for an old
        // change.
        lastSprint = sprinting;
        boolean grounded = mc.player.onGround();
        if (landing.get() && grounded && !lastOnGround) NotificationManager.push("Landed");
        lastOnGround = grounded;
    }
}
