/*
 * Stores recent click times in a static 128-slot ring buffer. registerClick writes into it, and
 * cps scans all of it each frame, counting entries no older than one second. The buffer and cursor
 * are static, so every instance shows the same count.
 */
package com.prilelor.client.modules.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Counts clicks within a rolling one-second window. The counter is fed by
 * {@link #registerClick()}.
 */
public final class CpsModule extends HudModule {
    /**
     * Zero marks a slot that has never been written. Once more than 128 clicks arrive the oldest
     * are overwritten, so the count never exceeds 128.
     */
    private static final long[] CLICKS = new long[128];
    private static int cursor;

    public CpsModule() {
        super("CPS", "Clicks per second counter", 12, 180);
    }

    /** Records one click. */
    public static void registerClick() {
        CLICKS[(cursor++) % CLICKS.length] = System.currentTimeMillis();
    }

    private static int cps() {
        long now = System.currentTimeMillis();
        int count = 0;
        for (long time : CLICKS) {
            // The bound is inclusive, so a click exactly 1000 ms old still counts.
            if (time > 0 && now - time <= 1000L) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) {
            return;
        }
        drawLine(ctx, mc.font, px(), py(), "CPS: " + cps());
    }
}
