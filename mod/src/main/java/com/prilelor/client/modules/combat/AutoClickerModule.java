/*
 * When the automation gate allows it, sends a synthetic left mouse press and release through the
 * mouse handler, at most once per interval derived from the CPS setting. Optionally the click
 * waits until some other rendered entity is within the target reach. lastClick, the wall-clock
 * time of the last sent click, is the only state kept between ticks.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.IntSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.world.entity.Entity;

public final class AutoClickerModule extends com.prilelor.client.core.Module {
    private final IntSetting cps = addSetting(new IntSetting("CPS", "Clicks per second", 8, 1, 20));
    private final BooleanSetting requireTarget = addSetting(new BooleanSetting("Require Target", "Only click when an entity is nearby", false));
    private final FloatSetting reach = addSetting(new FloatSetting("Target Reach", "Distance for the target check", 4f, 1f, 10f));
    private long lastClick;

    public AutoClickerModule() {
        super("Auto Clicker", "Automates left clicks (singleplayer / authorized private servers only)", Category.COMBAT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc)) {
            return;
        }
        if (mc.player == null || mc.mouseHandler == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Integer division: 8 CPS gives 125 ms and 3 CPS gives 333 ms. Clicks are only sent from a
        // tick, so the real gap is also at least one tick.
        long interval = 1000L / cps.get();
        if (now - lastClick < interval) {
            return;
        }

        if (requireTarget.get() && mc.level != null) {
            boolean found = false;
            for (Entity entity : mc.level.entitiesForRendering()) {
                // Only the player itself is excluded. Any other entity type counts as a target,
                // not just living ones.
                if (entity == mc.player) continue;
                if (mc.player.distanceTo(entity) <= reach.get()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return;
            }
        }

        MouseButtonInfo info = new MouseButtonInfo(1, 0);
        long handle = mc.getWindow().handle();
        // A press followed by a release in the same tick makes one full click.
        mc.mouseHandler.onButton(handle, info, 1);
        mc.mouseHandler.onButton(handle, info, 0);
        // lastClick only moves when a click is actually sent, so a tick rejected for lack of a
        // target retries on the next tick.
        lastClick = now;
    }
}
