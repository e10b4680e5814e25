package com.prilelor.client.modules.performance;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;

/**
 * Replaces entity distance scaling with the slider value while enabled, from 0.5 (the lowest the
 * option takes) to 1.0. For example, the default 0.5 is half of 1.0.
 */
public final class BlockEntityOptimizerModule extends Module {
    private final FloatSetting scaling = addSetting(new FloatSetting("Distance Scaling", "Vanilla entity distance scaling", 0.5f, 0.5f, 1.0f));
    private double oldScaling;

    public BlockEntityOptimizerModule() { super("Block Entity Optimizer", "Reduces distant render work", Category.PERFORMANCE); }

    @Override
    protected void onEnable(Minecraft mc) {
        // Assumes non-null mc and options. Saved before apply so that disabling returns the user's
        // value.
        oldScaling = mc.options.entityDistanceScaling().get();
        apply(mc);
    }

    @Override protected void onDisable(Minecraft mc) { mc.options.entityDistanceScaling().set(oldScaling); }

    @Override public void onTick(Minecraft mc) { if (mc != null && mc.options != null) apply(mc); }

    private void apply(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        // Written every tick, so slider changes apply immediately.
        mc.options.entityDistanceScaling().set((double) scaling.get());
    }
}
