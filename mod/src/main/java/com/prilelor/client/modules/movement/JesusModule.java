package com.prilelor.client.modules.movement;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public final class JesusModule extends com.prilelor.client.core.Module {
    private final FloatSetting lift = addSetting(new FloatSetting("Lift", "Upward motion in water", 0.12f, 0.02f, 0.5f));
    private final BooleanSetting sneakToSink = addSetting(new BooleanSetting("Sneak to Sink", "Hold sneak to dive", true));

    public JesusModule() {
        super("Jesus", "Walk on water (client-side)", Category.MOVEMENT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null || !mc.player.isInWater()) return;
        if (sneakToSink.get() && mc.player.isCrouching()) return;
        Vec3 v = mc.player.getDeltaMovement();
        // Only ever raises vertical speed and keeps horizontal motion: v.y of -0.08 with lift 0.12
        // becomes 0.12, while a faster rise is left as it is.
        if (v.y < lift.get()) mc.player.setDeltaMovement(v.x, lift.get(), v.z);
    }
}
