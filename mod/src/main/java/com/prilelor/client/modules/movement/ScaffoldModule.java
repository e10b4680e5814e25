package com.prilelor.client.modules.movement;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.ScaffoldHelper;

import net.minecraft.client.Minecraft;

public final class ScaffoldModule extends com.prilelor.client.core.Module {
    private final BooleanSetting requireUseKey = addSetting(new BooleanSetting("Require Use Key", "Only place while holding use/right-click", true));
    private final BooleanSetting onlyWhenMoving = addSetting(new BooleanSetting("Only When Moving", "Do not place while standing still", true));
    private final IntSetting delayMs = addSetting(new IntSetting("Delay", "Milliseconds between placements", 180, 40, 1000));
    /**
     * Starts at 0, so the first attempt is never held back by the delay.
     */
    private long lastPlace;

    public ScaffoldModule() {
        super("Scaffold", "Places blocks under you while holding right-click", Category.MOVEMENT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        if (requireUseKey.get() && !mc.options.keyUse.isDown()) return;
        // A squared velocity under 0.0004 means a speed under 0.02 per tick, which counts as
        // standing still.
        if (onlyWhenMoving.get() && mc.player.getDeltaMovement().lengthSqr() < 0.0004) return;
        long now = System.currentTimeMillis();
        // Measured in wall-clock milliseconds, not ticks: at the default 180, this allows about
        // five placements a second.
        if (now - lastPlace < delayMs.get()) return;
        // lastPlace only moves forward when placeUnder reports success, so a failed attempt is
        // retried on the next tick instead of waiting out the delay.
        if (ScaffoldHelper.placeUnder(mc)) lastPlace = now;
    }
}
