package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Abilities;

public final class FlyModule extends com.prilelor.client.core.Module {

    private final FloatSetting speed = addSetting(new FloatSetting("Speed", "Flying speed", 0.15f, 0.02f, 2.0f));

    /**
     * This field and the next two hold the ability values from before flight was forced; they are
     * written back on disable.
     */
    private boolean oldFlying;
    private boolean oldMayfly;
    private float oldSpeed;
    /** Whether the old values are this player's, taken on enable or on the first tick with a player. */
    private boolean saved;

    public FlyModule() {
        super("Fly", "Enables client-side flight (Space up / Shift down)", Category.MOVEMENT);
    }

    @Override
    protected void onEnable(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        Abilities abilities = mc.player.getAbilities();
        oldFlying = abilities.flying;
        oldMayfly = abilities.mayfly;
        oldSpeed = abilities.getFlyingSpeed();
        saved = true;
        abilities.mayfly = true;
        abilities.flying = true;
        abilities.setFlyingSpeed(speed.get());
    }

    @Override
    protected void onDisable(Minecraft mc) {
        if (mc == null || mc.player == null || !saved) return;
        // Cleared before restoring, so a later disable with no fresh snapshot leaves the abilities
        // alone.
        saved = false;
        Abilities abilities = mc.player.getAbilities();
        abilities.flying = oldFlying;
        abilities.mayfly = oldMayfly;
        abilities.setFlyingSpeed(oldSpeed);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        if (!saved) onEnable(mc);
        Abilities abilities = mc.player.getAbilities();
        if (!abilities.mayfly) abilities.mayfly = true;
        if (!abilities.flying) abilities.flying = true;
        // Applying speed every tick lets a changed Speed setting take effect at once, and undoes
        // any other change to the flying speed.
        abilities.setFlyingSpeed(speed.get());
    }
}
