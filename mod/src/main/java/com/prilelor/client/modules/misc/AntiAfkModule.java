/*
 * Nudges the player's yaw once per configured interval, alternating the direction so the view
 * swings back and forth instead of drifting. The fields lastMove and flip carry the timing and the
 * direction from one tick to the next.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;

import net.minecraft.client.Minecraft;

public final class AntiAfkModule extends com.prilelor.client.core.Module {
    private final IntSetting intervalSeconds = addSetting(new IntSetting("Interval", "Seconds between moves", 20, 2, 300));
    private final IntSetting angle = addSetting(new IntSetting("Angle", "Degrees to move", 2, 1, 30));
    private long lastMove;
    private boolean flip;

    public AntiAfkModule() {
        super("Anti-AFK", "Periodically moves the view slightly", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        long now = System.currentTimeMillis();
        // lastMove starts at 0, so the first tick after the player exists moves at once.
        if (now - lastMove < intervalSeconds.get() * 1000L) return;
        lastMove = now;
        flip = !flip;
        // The first move turns by +angle and the next by -angle. With the default of 2 the yaw
        // goes to start+2 and then back to start.
        mc.player.setYRot(mc.player.getYRot() + (flip ? angle.get() : -angle.get()));
    }
}
