/*
 * Each tick, while the automation gate allows it and a player exists, CombatTargetSelector picks
 * one living target closest to the crosshair. The pick is limited by reach, the yaw-angle cap, the
 * chosen target kinds and the team check. The player's yaw, and optionally pitch, then turns
 * toward that target. Turning is capped per tick at the Speed setting, so a large error closes
 * over several ticks instead of snapping.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.combat.CombatTargetSelector;
import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

/** Smooth client-side aim assist toward the target closest to the crosshair. */
public final class AimAssistModule extends com.prilelor.client.core.Module {
    private final FloatSetting reach = addSetting(new FloatSetting("Reach", "Maximum distance", 6f, 1f, 20f));
    private final FloatSetting speed = addSetting(new FloatSetting("Speed", "Degrees per tick", 4f, 0.5f, 30f));
    private final FloatSetting maxAngle = addSetting(new FloatSetting("Max Angle", "Only assist within this yaw angle", 60f, 5f, 180f));
    private final BooleanSetting players = addSetting(new BooleanSetting("Players", "Target players", true));
    private final BooleanSetting mobs = addSetting(new BooleanSetting("Mobs", "Target mobs", true));
    private final BooleanSetting lockPitch = addSetting(new BooleanSetting("Vertical", "Also adjust pitch", true));
    private final BooleanSetting teamCheck = addSetting(new BooleanSetting("Team Check", "Do not aim at teammates", true));

    public AimAssistModule() {
        super("Aim Assist", "Smooth client-side aim toward nearby targets (authorized use only)", Category.COMBAT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc) || mc.player == null) {
            return;
        }
        LivingEntity target = CombatTargetSelector.find(mc, reach.get(), players.get(), mobs.get(),
                CombatTargetSelector.Sort.CLOSEST_TO_CROSSHAIR, true, maxAngle.get(), teamCheck.get());
        if (target == null) {
            return;
        }
        double yawDiff = CombatTargetSelector.angleTo(mc, target);
        float step = speed.get();
        // Clamps the yaw error to [-step, step]. With speed 4, a 10 degree error turns the view 4
        // degrees this tick, while an error of 2.5 is applied in full.
        float yawDelta = (float) Math.max(-step, Math.min(step, yawDiff));
        mc.player.setYRot(mc.player.getYRot() + yawDelta);
        if (lockPitch.get()) {
            double pitchDiff = CombatTargetSelector.pitchTo(mc, target);
            float pitchDelta = (float) Math.max(-step, Math.min(step, pitchDiff));
            float pitch = mc.player.getXRot() + pitchDelta;
            // The new pitch is clamped to [-90, 90] after adding the step, so it can never pass
            // straight up or straight down.
            mc.player.setXRot(Math.max(-90f, Math.min(90f, pitch)));
        }
    }
}
