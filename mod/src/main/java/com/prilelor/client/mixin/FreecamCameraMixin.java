/*
 * After the vanilla camera setup has placed and turned the camera, overwrites its position and
 * rotation with Freecam's stored values while Freecam is active. The entity the camera was set up
 * for is never moved.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.modules.render.FreecamModule;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Moves the camera to Freecam's position and rotation; the player stays where it is. */
@Mixin(Camera.class)
public abstract class FreecamCameraMixin {
    @Shadow private Vec3 position;
    @Shadow private void setRotation(float yRot, float xRot) { }

    /**
     * Injected at TAIL so these values replace what setup computed; injected at HEAD, the vanilla
     * code would overwrite them.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void nebula$freecam(Entity entity, boolean detached, boolean mirrored, float partialTick, CallbackInfo ci) {
        if (FreecamModule.active()) {
            position = new Vec3(FreecamModule.camX, FreecamModule.camY, FreecamModule.camZ);
            setRotation(FreecamModule.yaw, FreecamModule.pitch);
        }
    }
}
