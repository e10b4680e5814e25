/*
 * Tracks wall time since the module was enabled and the total path length the player has moved,
 * summed from per-tick position changes. onEnable resets both, onTick adds to the distance, and
 * onRender formats the two lines.
 */
package com.prilelor.client.modules.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

/** Session playtime and distance traveled. */
public final class SessionStatisticsModule extends MiscHudModule {
    /**
     * Also set at construction, so playtime has a starting point if rendering happens before
     * onEnable runs.
     */
    private long start = System.currentTimeMillis();
    private double distance;
    private Vec3 lastPos;

    public SessionStatisticsModule() {
        super("SessionStatistics", "Session playtime and distance", 12, 2880);
    }

    @Override
    protected void onEnable(Minecraft mc) {
        start = System.currentTimeMillis();
        distance = 0.0;
        // Clearing lastPos keeps the first tick after enabling from adding the jump from a stale
        // position.
        lastPos = null;
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) {
            return;
        }
        Vec3 pos = mc.player.position();
        if (lastPos != null) {
            distance += pos.distanceTo(lastPos);
        }
        lastPos = pos;
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null) {
            return;
        }
        long sec = (System.currentTimeMillis() - start) / 1000L;
        // For example, 125 s renders as "2m 5s". Minutes keep growing past 60, and the distance
        // below is rounded to whole blocks.
        context.text(mc.font, "Session: " + (sec / 60) + "m " + (sec % 60) + "s", px(), py(), 0xFFFFFFFF);
        context.text(mc.font, "Distance: " + String.format("%.0f", distance) + " blocks", px(), py() + 11, 0xFFAAAAAA);
    }
}
