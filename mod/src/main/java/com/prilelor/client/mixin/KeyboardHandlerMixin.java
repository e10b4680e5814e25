package com.prilelor.client.mixin;

import com.prilelor.client.core.ClientManager;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes key presses to the module system. Only fires with no GUI screen open,
 * so module keybinds never fight the menu.
 */
@Mixin(KeyboardHandler.class)
public class KeyboardHandlerMixin {

    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void nebula$onKey(long window, int action, KeyEvent event, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // Only initial presses count, not repeats or releases, and only for the game's own window.
        if (action != GLFW.GLFW_PRESS || window != mc.getWindow().handle()) {
            return;
        }
        if (mc.gui.screen() != null) {
            return; // a menu is open; keybinds are paused
        }
        // Cancels vanilla handling only when a module used the key; otherwise the press reaches
        // the normal controls.
        if (ClientManager.isReady() && ClientManager.get().modules().onKeyPressed(event.key())) {
            ci.cancel();
        }
    }
}
