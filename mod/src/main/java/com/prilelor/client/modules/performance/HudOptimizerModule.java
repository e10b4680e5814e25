/*
 * Gives a static check that answers true on alternating calls while the registered "HUD Optimizer"
 * module is enabled with skip frames on. The module itself has no tick or render hooks.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.ModuleManager;

public final class HudOptimizerModule extends Module {
    private final BooleanSetting skipFrames = addSetting(new BooleanSetting("Skip Frames", "Render every other frame", true));
    /**
     * A static counter shared by all instances, changed only inside skipCurrentFrame.
     */
    private static int frame;

    public HudOptimizerModule() { super("HUD Optimizer", "Skips alternate HUD update frames", Category.PERFORMANCE); }

    /**
     * Each call moves the counter, so calling it more than once per frame shifts which frames are
     * skipped.
     */
    public static boolean skipCurrentFrame() {
        if (!isActive() || !skipFramesValue()) return false;
        // the counter only advances while skipping is on, so every odd frame is skipped
        frame++;
        return (frame & 1) == 1;
    }

    private static boolean isActive() {
        ModuleManager m = NebulaClient.modules();
        return m != null && m.isEnabled("HUD Optimizer");
    }

    private static boolean skipFramesValue() {
        ModuleManager m = NebulaClient.modules();
        // Finds the module by name and checks its type, then reads skipFrames from that registered
        // instance.
        return m != null && m.get("HUD Optimizer") instanceof HudOptimizerModule module && module.skipFrames.get();
    }
}
