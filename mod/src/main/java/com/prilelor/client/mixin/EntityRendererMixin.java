/*
 * Hooks three entity renderer lookups so that client modules, found by name through
 * NebulaClient.modules(), can change vanilla's result after it is computed. The name tag is passed
 * through the styling module, and block light and, when Bright Sky is on, sky light are forced to
 * 15. Each hook leaves vanilla's value untouched if the module manager is null, if the named
 * module is missing or of another type, or if it is disabled.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.modules.visual.FullbrightModule;
import com.prilelor.client.modules.visual.NametagModule;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderer.class)
public class EntityRendererMixin {
    /**
     * Runs at RETURN, so the styling module receives vanilla's computed name tag and its result
     * replaces it.
     */
    @Inject(method = "getNameTag", at = @At("RETURN"), cancellable = true)
    private void nebula$nameTag(Entity entity, CallbackInfoReturnable<Component> cir) {
        ModuleManager modules = NebulaClient.modules();
        if (modules == null || !(modules.get("Nametag Styling") instanceof NametagModule nametag) || !nametag.isEnabled()) {
            return;
        }

        cir.setReturnValue(nametag.style(cir.getReturnValue()));
    }

    /** Fullbright draws entities with full block light. */
    @Inject(method = "getBlockLightLevel", at = @At("RETURN"), cancellable = true)
    private void nebula$fullbrightBlock(Entity entity, BlockPos pos, CallbackInfoReturnable<Integer> cir) {
        ModuleManager modules = NebulaClient.modules();
        if (modules != null && modules.get("Fullbright") instanceof FullbrightModule fullbright && fullbright.isEnabled()) {
            // 15 is Minecraft's highest light level, so entities render as if fully lit whatever
            // the real block light at pos.
            cir.setReturnValue(15);
        }
    }

    /** With "Bright Sky", Fullbright also draws entities with full sky light. */
    @Inject(method = "getSkyLightLevel", at = @At("RETURN"), cancellable = true)
    private void nebula$fullbrightSky(Entity entity, BlockPos pos, CallbackInfoReturnable<Integer> cir) {
        ModuleManager modules = NebulaClient.modules();
        // Sky light needs brightSky as well, so plain Fullbright raises only block light and keeps
        // vanilla's sky light.
        if (modules != null && modules.get("Fullbright") instanceof FullbrightModule fullbright && fullbright.isEnabled() && fullbright.brightSky()) {
            cir.setReturnValue(15);
        }
    }
}
