/*
 * Forces clouds, particles, entity shadows and ambient occlusion down to their cheapest values
 * while enabled, then restores what the user had. Enabling snapshots the four options before the
 * first apply. Every tick reapplies the chosen settings, and disabling writes the snapshot back.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ParticleStatus;

public final class ReducedEffectsModule extends com.prilelor.client.core.Module {
    private final BooleanSetting disableClouds = addSetting(new BooleanSetting("No Clouds", "Turn clouds off", true));
    private final BooleanSetting disableShadows = addSetting(new BooleanSetting("No Entity Shadows", "Disable entity shadows", true));
    private final BooleanSetting minimalParticles = addSetting(new BooleanSetting("Minimal Particles", "Use minimal particle setting", true));
    private final BooleanSetting disableAmbientOcclusion = addSetting(new BooleanSetting("No Ambient Occlusion", "Disable smooth lighting", true));
    /**
     * Snapshot taken in onEnable and consumed by onDisable; holds the user's values from just
     * before the module took over.
     */
    private CloudStatus oldClouds; private ParticleStatus oldParticles; private boolean oldShadows; private boolean oldAo;
    public ReducedEffectsModule() { super("Reduced Effects", "Disables expensive visual effects", Category.PERFORMANCE); }
    /**
     * Capture must precede apply, otherwise the snapshot would record the reduced values and
     * disabling could not restore anything.
     */
    @Override protected void onEnable(Minecraft mc) { if (mc == null || mc.options == null) return; oldClouds = mc.options.cloudStatus().get(); oldParticles = mc.options.particles().get(); oldShadows = mc.options.entityShadows().get(); oldAo = mc.options.ambientOcclusion().get(); apply(mc); }
    /**
     * Restores all four options even when a toggle was off, which writes back the same value
     * captured at enable.
     */
    @Override protected void onDisable(Minecraft mc) { if (mc == null || mc.options == null) return; mc.options.cloudStatus().set(oldClouds); mc.options.particles().set(oldParticles); mc.options.entityShadows().set(oldShadows); mc.options.ambientOcclusion().set(oldAo); }
    /**
     * Reapplying each tick overrides any change the user makes in the options screen while the
     * module is on.
     */
    @Override public void onTick(Minecraft mc) { if (mc != null && mc.options != null) apply(mc); }
    /**
     * Only lowers the options whose toggle is set; unchecked toggles leave that option as it is.
     */
    private void apply(Minecraft mc) { if (mc == null || mc.options == null) return; if (disableClouds.get()) mc.options.cloudStatus().set(CloudStatus.OFF); if (minimalParticles.get()) mc.options.particles().set(ParticleStatus.MINIMAL); if (disableShadows.get()) mc.options.entityShadows().set(false); if (disableAmbientOcclusion.get()) mc.options.ambientOcclusion().set(false); }
}
