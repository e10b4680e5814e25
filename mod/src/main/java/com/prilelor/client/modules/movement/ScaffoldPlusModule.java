package com.prilelor.client.modules.movement;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.ScaffoldHelper;

import net.minecraft.client.Minecraft;

public final class ScaffoldPlusModule extends com.prilelor.client.core.Module {
    private final IntSetting delayMs = addSetting(new IntSetting("Delay", "Milliseconds between placements", 40, 5, 500));
    private final BooleanSetting tower = addSetting(new BooleanSetting("Tower", "Also place while jumping", true));
    private final BooleanSetting onlyWhenMoving = addSetting(new BooleanSetting("Only When Moving", "Do not place while standing still", false));
    private long lastPlace;

    public ScaffoldPlusModule() {
        super("Scaffold Plus", "Automatically places blocks under you", Category.MOVEMENT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        boolean airborne = !mc.player.onGround();
        // While airborne, placing only continues if Tower is on, which is what allows placing
        // during jumps.
        if (airborne && !tower.get()) return;
        // This check is off by default here, so placing also runs while standing still. The 0.0004
        // threshold equals a speed of 0.02 per tick.
        if (onlyWhenMoving.get() && mc.player.getDeltaMovement().lengthSqr() < 0.0004) return;
        long now = System.currentTimeMillis();
        // The default of 40 ms is shorter than a 50 ms game tick, so if this runs once per tick,
        // the delay never blocks a placement.
        if (now - lastPlace < delayMs.get()) return;
        // The timestamp only moves forward on success, so a failed placement is retried on the
        // next call.
        if (ScaffoldHelper.placeUnder(mc)) lastPlace = now;
    }
}
