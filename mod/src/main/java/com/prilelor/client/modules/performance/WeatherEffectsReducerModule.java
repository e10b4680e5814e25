/*
 * Caps the weather rendering radius at a configured block count while enabled. It saves the user's
 * radius on enable, reapplies the cap every tick, and restores the saved value on disable.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;

import net.minecraft.client.Minecraft;

public final class WeatherEffectsReducerModule extends com.prilelor.client.core.Module {
    private final IntSetting radius = addSetting(new IntSetting("Radius", "Weather radius in blocks", 8, 2, 64));
    /**
     * User radius saved at enable; restored on disable.
     */
    private int oldRadius;
    public WeatherEffectsReducerModule() { super("Weather Effects Reducer", "Limits weather rendering radius", Category.PERFORMANCE); }
    @Override protected void onEnable(Minecraft mc) { oldRadius = mc.options.weatherRadius().get(); apply(mc); }
    @Override protected void onDisable(Minecraft mc) { mc.options.weatherRadius().set(oldRadius); }
    /**
     * Per-tick reapply keeps the options screen from overriding the configured radius.
     */
    @Override public void onTick(Minecraft mc) { if (mc != null && mc.options != null) apply(mc); }
    /**
     * Writes the setting directly, from 2 to 64 blocks.
     */
    private void apply(Minecraft mc) { if (mc == null || mc.options == null) return; mc.options.weatherRadius().set(radius.get()); }
}
