/*
 * Holds particle reduction settings and exposes them through getters. It has no hooks of its own,
 * so it has effect only through callers of keepPercent and keepBlockBreaking.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;

public final class ParticleReductionModule extends Module {
    /**
     * Ranges from 0 to 100, with 35 as the default.
     */
    private final IntSetting keepPercent = addSetting(new IntSetting("Keep %", "Percentage of particles to keep", 35, 0, 100));
    private final BooleanSetting keepBlockBreaking = addSetting(new BooleanSetting("Keep Block Breaking", "Always keep block-break particles", true));

    public ParticleReductionModule() { super("Particle Reduction", "Drops a percentage of spawned particles", Category.PERFORMANCE); }

    public int keepPercent() { return keepPercent.get(); }
    public boolean keepBlockBreaking() { return keepBlockBreaking.get(); }
}
