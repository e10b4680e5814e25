package com.prilelor.client.mixin;

import com.prilelor.client.core.ClientManager;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Zooms the world via the projection matrix while the Zoom module is active. */
@Mixin(Camera.class)
public class CameraMixin {

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void nebula$zoomCamera(CameraRenderState state, float partialTick, CallbackInfo ci) {
        // Leaves the camera untouched before the client manager is ready and when no player is in
        // a world.
        if (!ClientManager.isReady() || Minecraft.getInstance().player == null) {
            return;
        }
        float multiplier = ClientManager.get().modules().zoom.multiplier();
        // A multiplier of about 1 means no zoom, so projection and hudFov are left unchanged.
        if (multiplier >= 0.999f) {
            return;
        }
        // Scaling the projection matrix enlarges the world around the screen
        // centre; hudFov is narrowed by the same multiplier. The 0.01 clamp
        // keeps the scale finite for a multiplier near zero.
        float zoom = 1.0F / Math.max(0.01F, multiplier);
        // For example, multiplier 0.25 gives zoom 4: x and y scale by 4 while z stays at 1.
        state.projectionMatrix.scale(zoom, zoom, 1.0F);
        state.hudFov *= multiplier;
    }
}
