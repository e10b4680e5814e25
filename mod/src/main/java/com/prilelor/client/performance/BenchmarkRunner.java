package com.prilelor.client.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.NotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;

/**
 * Runs the FPS benchmark one client tick at a time: a stage with the user's own options
 * ("Baseline"), one with the FPS Booster module on ("Nebula"), then one per
 * {@link PerformancePreset}. Each stage lasts the given number of seconds (20 ticks each); its
 * first fifth lets the frame rate settle and the rest is averaged from the game's FPS counter.
 * The user's options and the booster's state are put back when the run ends or is aborted, and
 * the results go to the log and a notification.
 */
public final class BenchmarkRunner {
    private static final BenchmarkRunner INSTANCE = new BenchmarkRunner();
    private static final String BOOSTER = "FPS Booster";

    private final List<String> stages = new ArrayList<>();
    private final List<Float> results = new ArrayList<>();
    private boolean running;
    private int stage;
    private int stageTicks;
    private int ticksPerStage;
    private double fpsSum;
    private int fpsSamples;
    private PerformancePreset.Options saved;
    private boolean boosterWasOn;

    private BenchmarkRunner() {
    }

    public static BenchmarkRunner instance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return running;
    }

    public void start(Minecraft mc, int secondsPerStage) {
        // Options may not be built yet when a module saved as on is enabled at startup.
        if (mc.options == null) {
            return;
        }
        // The booster is switched off before the snapshot, so the saved options are the user's
        // own and not the ones the booster's modules force.
        boosterWasOn = NebulaClient.modules().isEnabled(BOOSTER);
        setBooster(mc, false);
        saved = PerformancePreset.Options.read(mc);
        stages.clear();
        results.clear();
        stages.add("Baseline");
        stages.add("Nebula");
        for (PerformancePreset preset : PerformancePreset.values()) {
            stages.add(preset.label());
        }
        ticksPerStage = secondsPerStage * 20;
        running = true;
        stage = 0;
        beginStage(mc);
        NotificationManager.push("Benchmark: " + stages.size() + " stages x " + secondsPerStage + " s");
    }

    public void tick(Minecraft mc) {
        if (!running) {
            return;
        }
        stageTicks++;
        // The first fifth of each stage is skipped so the new options can take effect.
        if (stageTicks > ticksPerStage / 5) {
            fpsSum += mc.getFps();
            fpsSamples++;
        }
        if (stageTicks < ticksPerStage) {
            return;
        }
        float average = fpsSamples == 0 ? 0f : (float) (fpsSum / fpsSamples);
        results.add(average);
        NebulaClient.LOGGER.info("Benchmark {}: {} FPS", stages.get(stage), String.format(Locale.ROOT, "%.1f", average));
        stage++;
        if (stage < stages.size()) {
            beginStage(mc);
            return;
        }
        restore(mc);
        report();
    }

    public void abort(Minecraft mc) {
        if (!running) {
            return;
        }
        restore(mc);
        NebulaClient.LOGGER.info("Benchmark aborted after {} of {} stages", results.size(), stages.size());
        NotificationManager.push("Benchmark aborted");
    }

    private void beginStage(Minecraft mc) {
        stageTicks = 0;
        fpsSum = 0;
        fpsSamples = 0;
        // Stage 0 runs the user's options, stage 1 the booster, and every later stage a preset.
        setBooster(mc, stage == 1);
        if (stage >= 2) {
            PerformancePreset.values()[stage - 2].apply(mc);
        }
    }

    private void restore(Minecraft mc) {
        running = false;
        setBooster(mc, false);
        saved.write(mc);
        setBooster(mc, boosterWasOn);
        saved = null;
    }

    private void report() {
        int best = 0;
        for (int i = 1; i < results.size(); i++) {
            if (results.get(i) > results.get(best)) {
                best = i;
            }
        }
        // Every stage's result is in the log; the notification names the fastest.
        NotificationManager.push(String.format(Locale.ROOT, "Benchmark best: %s %.0f FPS", stages.get(best), results.get(best)));
    }

    private static void setBooster(Minecraft mc, boolean enabled) {
        NebulaClient.modules().setEnabled(BOOSTER, enabled, mc);
    }
}
