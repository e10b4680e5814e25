/*
 * Cancels the vanilla cloud pass at its start while Custom Sky says clouds should be hidden, and
 * lets it run otherwise.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.core.ClientManager;

import net.minecraft.client.renderer.CloudRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips the vanilla clouds while Custom Sky hides them. */
@Mixin(CloudRenderer.class)
public class CloudRendererMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void nebula$hideClouds(CallbackInfo ci) {
        // The readiness check comes first because get() returns null until start() has finished,
        // and clouds can render before then.
        if (ClientManager.isReady() && ClientManager.get().modules().customSky.shouldHideClouds()) {
            ci.cancel();
        }
    }
}
