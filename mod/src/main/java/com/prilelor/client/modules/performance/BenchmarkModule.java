/*
 * Acts as an on/off switch for the shared BenchmarkRunner. Enabling starts a run with the chosen
 * seconds per stage, and ticks drive the runner. Once the runner stops, the module switches itself
 * off; disabling it first aborts an unfinished run.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.NotificationManager;
import com.prilelor.client.performance.BenchmarkRunner;

import net.minecraft.client.Minecraft;

public final class BenchmarkModule extends Module {
    /**
     * Seconds per stage, from 3 to 120, with 10 as the default.
     */
    private final IntSetting duration = addSetting(new IntSetting("Seconds", "Measurement time per stage", 10, 3, 120));

    public BenchmarkModule() { super("FPS Benchmark", "Measures baseline, Nebula and each preset", Category.PERFORMANCE); }

    @Override
    protected void onEnable(Minecraft mc) {
        // If a run is already active, it only pushes a notice. The module stays enabled, and its
        // tick then follows that run until it ends.
        if (BenchmarkRunner.instance().isRunning()) { NotificationManager.push("Benchmark already running"); return; }
        BenchmarkRunner.instance().start(mc, duration.get());
    }

    @Override
    protected void onDisable(Minecraft mc) { if (BenchmarkRunner.instance().isRunning()) BenchmarkRunner.instance().abort(mc); }

    @Override
    public void onTick(Minecraft mc) {
        BenchmarkRunner.instance().tick(mc);
        if (!BenchmarkRunner.instance().isRunning() && isEnabled() && mc != null) setEnabled(false, mc);
    }
}
