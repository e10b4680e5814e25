/*
 * Holds the game's render distance at a configured chunk count, setting it on enable and again on
 * any tick where the game's value has drifted. Each set posts a notification.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;

public final class RenderDistanceModule extends com.prilelor.client.core.Module {
    private final FloatSetting targetDistance = addSetting(new FloatSetting("Chunks", "Target render distance in chunks", 12.0F, 2.0F, 32.0F));
    public RenderDistanceModule() { super("Render Distance", "Sets a performance-oriented render distance", Category.PERFORMANCE); }
    @Override protected void onEnable(Minecraft mc) { apply(mc); }
    @Override public void onTick(Minecraft mc) {
        // Compares against the truncated target, so a setting of 12.7 means 12 chunks; setting
        // only on mismatch keeps a notification from firing every tick.
        if (mc != null && mc.options.renderDistance().get() != targetDistance.get().intValue()) apply(mc);
    }
    private void apply(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        // The float setting is truncated toward zero, giving 2 to 32 chunks.
        int value = targetDistance.get().intValue();
        mc.options.renderDistance().set(value);
        NotificationManager.push("Render distance set to " + value + " chunks");
    }
}
