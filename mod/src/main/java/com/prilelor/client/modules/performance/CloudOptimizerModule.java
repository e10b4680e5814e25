/*
 * Saves the cloud mode and cloud range when enabled. Each tick it sets fast clouds if that box is
 * checked, and always sets the slider's range. The saved values are written back on disable.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;

public final class CloudOptimizerModule extends Module {
    private final BooleanSetting fastClouds = addSetting(new BooleanSetting("Fast Clouds", "Use the fast cloud setting", true));
    /**
     * Ranges from 8 to 128, with 32 as the default. Unlike fast clouds, no checkbox guards this
     * value, so while enabled it overrides the game's own cloud range slider on each tick.
     */
    private final IntSetting range = addSetting(new IntSetting("Cloud Range", "Cloud render range", 32, 8, 128));
    private CloudStatus oldStatus;
    private int oldRange;

    public CloudOptimizerModule() { super("Cloud Optimizer", "Fast clouds with a smaller render range", Category.PERFORMANCE); }

    @Override
    protected void onEnable(Minecraft mc) {
        // Captured before apply, so disable restores the player's values rather than the forced
        // ones.
        oldStatus = mc.options.cloudStatus().get();
        oldRange = mc.options.cloudRange().get();
        apply(mc);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        mc.options.cloudStatus().set(oldStatus);
        mc.options.cloudRange().set(oldRange);
    }

    @Override public void onTick(Minecraft mc) { if (mc != null && mc.options != null) apply(mc); }

    private void apply(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        if (fastClouds.get()) mc.options.cloudStatus().set(CloudStatus.FAST);
        mc.options.cloudRange().set(range.get());
    }
}
