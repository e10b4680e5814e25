/*
 * Lets the user pick one of five performance presets by index and pushes that preset's settings
 * into the game when the module is enabled or when apply is called.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.performance.PerformancePreset;

import net.minecraft.client.Minecraft;

public final class PerformancePresetsModule extends com.prilelor.client.core.Module {
    private final IntSetting preset = addSetting(new IntSetting("Preset", "0=Potato 1=Low 2=Balanced 3=High FPS 4=Max Quality", 2, 0, 4));
    public PerformancePresetsModule() { super("Performance Presets", "Apply Potato, Low, Balanced, High FPS or Maximum Quality", Category.PERFORMANCE); }
    @Override protected void onEnable(Minecraft mc) { current().apply(mc); }
    /**
     * Indexes the enum by the setting's value, so the 0 to 4 range assumes the constants are
     * declared in the order the setting's description lists.
     */
    public PerformancePreset current() { return PerformancePreset.values()[preset.get()]; }
    /**
     * Stores the index before applying, so current() reads the new choice.
     */
    public void apply(int index, Minecraft mc) { preset.set(index); current().apply(mc); }
}
