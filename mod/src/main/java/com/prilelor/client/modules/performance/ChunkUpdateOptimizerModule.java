/*
 * Saves the chunk-update priority and the section fade-in time when enabled. Each tick it forces
 * nearby-first priority and zero fade, according to the checkboxes. Both saved values are written
 * back on disable.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.client.PrioritizeChunkUpdates;

public final class ChunkUpdateOptimizerModule extends Module {
    private final BooleanSetting prioritizeNearby = addSetting(new BooleanSetting("Prioritize Nearby", "Prioritise nearby chunk updates", true));
    private final BooleanSetting noFade = addSetting(new BooleanSetting("No Section Fade", "Disable chunk section fade", true));
    /**
     * Holds the value captured by onEnable. onDisable writes it back with no check, so disable is
     * expected to follow an enable.
     */
    private PrioritizeChunkUpdates oldPriority;
    private double oldFade;

    public ChunkUpdateOptimizerModule() { super("Chunk Update Optimizer", "Tunes chunk update behaviour", Category.PERFORMANCE); }

    @Override
    protected void onEnable(Minecraft mc) {
        // Both values are read before apply runs, so the saved copies are the player's settings
        // rather than the forced ones.
        oldPriority = mc.options.prioritizeChunkUpdates().get();
        oldFade = mc.options.chunkSectionFadeInTime().get();
        apply(mc);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        mc.options.prioritizeChunkUpdates().set(oldPriority);
        // Both options are restored even if a checkbox was off, which puts back the values from
        // enable time.
        mc.options.chunkSectionFadeInTime().set(oldFade);
    }

    @Override public void onTick(Minecraft mc) { if (mc != null && mc.options != null) apply(mc); }

    private void apply(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        // An unchecked option is left untouched, not restored, until the module is disabled.
        if (prioritizeNearby.get()) mc.options.prioritizeChunkUpdates().set(PrioritizeChunkUpdates.NEARBY);
        if (noFade.get()) mc.options.chunkSectionFadeInTime().set(0.0D);
    }
}
