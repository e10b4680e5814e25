/*
 * Disconnects from the server on any tick where the player's health, as a percentage of maximum
 * health, is at or below the threshold. It can push a notification first.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class AutoLeaveModule extends com.prilelor.client.core.Module {
    private final IntSetting healthPercent = addSetting(new IntSetting("Health %", "Disconnect below this health", 20, 1, 90));
    private final BooleanSetting notify = addSetting(new BooleanSetting("Notify", "Show a notification", true));

    public AutoLeaveModule() {
        super("AutoLeave", "Leaves the server when health is low", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null || mc.getConnection() == null) return;
        // Max health is floored at 1 so the division never divides by zero. Example: 4 of 20
        // health gives 20%.
        float pct = 100.0f * mc.player.getHealth() / Math.max(1.0f, mc.player.getMaxHealth());
        // Only values strictly above the threshold return. So 20% with the default of 20
        // disconnects.
        if (pct > healthPercent.get()) return;
        if (notify.get()) NotificationManager.push("AutoLeave: disconnecting");
        try {
            // Any runtime exception from the disconnect is swallowed, so the tick callback does
            // not throw it.
            mc.getConnection().getConnection().disconnect(Component.literal("AutoLeave"));
        } catch (RuntimeException ignored) {
        }
    }
}
