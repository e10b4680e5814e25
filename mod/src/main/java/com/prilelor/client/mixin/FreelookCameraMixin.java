/*
 * Adds Freelook's yaw and pitch offsets to the rotation the vanilla camera setup just computed, so
 * the view turns without changing the player's own rotation.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.modules.movement.FreelookModule;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Turns the camera by Freelook's offsets; the player's own rotation stays. */
@Mixin(Camera.class)
public abstract class FreelookCameraMixin {
    @Shadow public abstract float yRot();
    @Shadow public abstract float xRot();
    @Shadow private void setRotation(float yRot, float xRot) { }

    @Inject(method = "setup", at = @At("TAIL"))
    private void nebula$freelook(Entity entity, boolean detached, boolean mirrored, float partialTick, CallbackInfo ci) {
        // There is no enabled check here, so the stored offsets are applied on every setup; a
        // camera yaw of 90 with a yaw offset of 30 ends at 120.
        setRotation(yRot() + FreelookModule.yawOffset, xRot() + FreelookModule.pitchOffset);
    }
}
