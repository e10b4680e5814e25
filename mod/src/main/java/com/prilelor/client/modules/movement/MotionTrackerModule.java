package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

public final class MotionTrackerModule extends HudModule {
    /**
     * Static, so every instance shares one history. cursor belongs to the instance and points at
     * the next slot to overwrite, which also holds the oldest sample.
     */
    private static final float[] HISTORY = new float[60];
    private int cursor;

    public MotionTrackerModule() {
        super("Motion Tracker", "Graph of horizontal speed", Category.MOVEMENT, 12, 920);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        Vec3 v = mc.player.getDeltaMovement();
        HISTORY[cursor++ % HISTORY.length] = (float) Math.sqrt(v.x * v.x + v.z * v.z);
        int x = px();
        int y = py();
        ctx.fill(x - 4, y - 4, x + 150, y + 42, 0xB0101018);
        ctx.text(mc.font, "MOTION", x, y, ThemeManager.accent());
        for (int i = 0; i < HISTORY.length - 1; i++) {
            // Reading from cursor onward runs from oldest to newest, left to right. Heights are
            // speed times 20, capped at 24 pixels: 0.28 blocks per tick gives 5, and 1.2 or more
            // hits the cap.
            int h1 = Math.min(24, (int) (HISTORY[(cursor + i) % HISTORY.length] * 20));
            int h2 = Math.min(24, (int) (HISTORY[(cursor + i + 1) % HISTORY.length] * 20));
            // Each 2-pixel-wide column spans from one sample's height to the next sample's height.
            ctx.fill(x + i * 2, y + 36 - h1, x + i * 2 + 2, y + 37 - h2, ThemeManager.accent());
        }
    }
}
