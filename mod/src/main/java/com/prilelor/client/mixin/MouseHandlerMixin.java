/*
 * Feeds the CPS counter from raw mouse input by hooking the button callback before vanilla handles
 * it.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.modules.hud.CpsModule;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseHandlerMixin {
    /** Counts presses (action 1) of mouse button 1 for the CPS module. */
    @Inject(method = "onButton", at = @At("HEAD"))
    private void nebula$onButton(long window, MouseButtonInfo buttonInfo, int action, CallbackInfo ci) {
        ModuleManager modules = NebulaClient.modules();
        // Action 1 is the GLFW press value, so releases are not counted. Clicks are also ignored
        // while the module manager is null or CPS is disabled.
        if (action == 1
                && buttonInfo.button() == 1
                && modules != null
                && modules.isEnabled("CPS")) {
            CpsModule.registerClick();
        }
    }
}
