package com.prilelor.client.mixin;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.rendering.BlurRenderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Narrows the field of view while the Zoom module is active. Multiplying at the
 * {@code getFov} return means every consumer of the world FOV follows along.
 */
@Mixin(GameRenderer.class)
public class GameRendererMixin {

    /**
     * Runs at RETURN, so the vanilla FOV is fully computed before it is scaled.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void nebula$zoomFov(Camera camera, float partialTick, boolean useFovSetting,
                                CallbackInfoReturnable<Float> cir) {
        if (!ClientManager.isReady() || Minecraft.getInstance().player == null) {
            return;
        }
        float multiplier = ClientManager.get().modules().zoom.multiplier();
        // Uses the same 0.999 threshold as CameraMixin, so both zoom paths switch on together;
        // e.g. FOV 70 at multiplier 0.5 returns 35.
        if (multiplier < 0.999f) {
            cir.setReturnValue(cir.getReturnValueF() * multiplier);
        }
    }

    /** Blurs the frame for glass panels once a frame, after the GUI is extracted and before it is drawn. */
    @Inject(method = "drawGui", at = @At("HEAD"))
    private void nebula$blurBackdrop(CallbackInfo ci) {
        BlurRenderer.INSTANCE.renderBackdropIfRequested();
    }
}
