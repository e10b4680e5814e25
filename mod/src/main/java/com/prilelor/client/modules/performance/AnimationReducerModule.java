/*
 * Saves the chunk fade-in time, lightning-flash and vignette options on enable. It forces the
 * checked ones on each tick and writes all three saved values back on disable. A checkbox turned
 * off mid-session stops being forced, but the option keeps its forced value until disable restores
 * it.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;

public final class AnimationReducerModule extends Module {
    private final BooleanSetting noFade = addSetting(new BooleanSetting("No Chunk Fade", "Disable chunk section fade-in", true));
    private final BooleanSetting noFlash = addSetting(new BooleanSetting("No Lightning Flash", "Hide lightning flash", true));
    private final BooleanSetting noVignette = addSetting(new BooleanSetting("No Vignette", "Disable screen vignette", true));
    private double oldFade;
    private boolean oldFlash;
    private boolean oldVignette;

    public AnimationReducerModule() { super("Animation Reducer", "Reduces non-essential animations", Category.PERFORMANCE); }

    @Override
    protected void onEnable(Minecraft mc) {
        // Reads mc.options directly with no null check, so it needs a loaded client. All values
        // are read before apply, so the saved copies hold the player's own settings.
        oldFade = mc.options.chunkSectionFadeInTime().get();
        oldFlash = mc.options.hideLightningFlash().get();
        oldVignette = mc.options.vignette().get();
        apply(mc);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        // All three options are restored whether or not their checkbox was on, using the values
        // captured at enable time.
        mc.options.chunkSectionFadeInTime().set(oldFade);
        mc.options.hideLightningFlash().set(oldFlash);
        mc.options.vignette().set(oldVignette);
    }

    @Override public void onTick(Minecraft mc) { if (mc != null && mc.options != null) apply(mc); }

    private void apply(Minecraft mc) {
        if (mc == null || mc.options == null) return;
        // Only checked options are forced. Unchecked ones are left as they currently are.
        if (noFade.get()) mc.options.chunkSectionFadeInTime().set(0.0D);
        if (noFlash.get()) mc.options.hideLightningFlash().set(true);
        if (noVignette.get()) mc.options.vignette().set(false);
    }
}
