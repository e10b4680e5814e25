/*
 * Exposes whether module toggles should raise notifications and pushes a message when this module
 * is turned on. Callers elsewhere read notifyModuleToggles to decide whether to notify on toggles.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;

public final class NotificationsModule extends Module {

    private final FloatSetting duration = addSetting(new FloatSetting("Duration", "Seconds visible", 3.2f, 0.5f, 10.0f));
    private final BooleanSetting moduleToggles = addSetting(new BooleanSetting("Module Toggles", "Notify on module toggle", true));

    public NotificationsModule() {
        super("Notifications", "Transient on-screen messages", Category.UTILITY);
    }

    public boolean notifyModuleToggles() {
        return moduleToggles.get();
    }

    @Override
    protected void onEnable(Minecraft mc) {
        // Pushes exactly one message on each enable of this module, independent of the Module
        // Toggles setting.
        NotificationManager.push("Notifications enabled");
    }
}
