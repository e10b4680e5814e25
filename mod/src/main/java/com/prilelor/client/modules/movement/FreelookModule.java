package com.prilelor.client.modules.movement;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;

import net.minecraft.client.Minecraft;

public final class FreelookModule extends com.prilelor.client.core.Module {

    /** Camera offsets driven by the arrow keys. Reset to 0 when disabled. */
    public static float yawOffset = 0f;
    public static float pitchOffset = 0f;

    /**
     * Degrees added per tick for each held key: at the default 3.0, holding right for 20 ticks
     * adds 60 to the yaw offset.
     */
    private final FloatSetting speed = addSetting(new FloatSetting("Speed", "Degrees per tick", 3.0f, 0.5f, 20.0f));

    public FreelookModule() {
        super("Freelook", "Look around without moving the player", Category.MOVEMENT);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        yawOffset = 0f;
        pitchOffset = 0f;
    }

    @Override
    public void onTick(Minecraft mc) {
        float s = speed.get();
        // 80 = left, 79 = right, 82 = up, 81 = down arrow
        if (InputConstants.isKeyDown(80)) yawOffset -= s;
        if (InputConstants.isKeyDown(79)) yawOffset += s;
        if (InputConstants.isKeyDown(82)) pitchOffset -= s;
        if (InputConstants.isKeyDown(81)) pitchOffset += s;
        // Only pitch is clamped, to -85..85, so yaw keeps growing without bound. Holding opposite
        // keys together cancels out.
        pitchOffset = Math.max(-85f, Math.min(85f, pitchOffset));
    }
}
