/*
 * Makes entity rendering skip distant mobs and dropped items while Entity Culling is enabled, by
 * forcing shouldRender to return false. The local player is never culled, and neither is any
 * entity that is neither living nor an item. Other players are also kept when keepPlayers is set.
 * For every entity not culled, the method returns without a value, so the vanilla visibility test
 * still decides.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.modules.performance.EntityCullingModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderDispatcher.class)
public class EntityRenderDispatcherMixin {
    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void nebula$cull(Entity entity, Frustum frustum, double camX, double camY, double camZ, float partialTick, CallbackInfoReturnable<Boolean> cir) {
        ModuleManager modules = NebulaClient.modules();
        // If the manager is missing, the module has the wrong type or the module is disabled,
        // vanilla behaviour is left untouched.
        if (modules == null || !(modules.get("Entity Culling") instanceof EntityCullingModule entityCulling) || !entityCulling.isEnabled()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && entity == mc.player) {
            return;
        }
        if (entityCulling.keepPlayers() && entity instanceof Player) {
            return;
        }

        boolean living = entity instanceof LivingEntity;
        boolean item = entity instanceof ItemEntity;
        // Player is a LivingEntity, so when keepPlayers is off, players follow the cullMobs
        // switch.
        if (living && !entityCulling.cullMobs()) {
            return;
        }
        if (item && !entityCulling.cullItems()) {
            return;
        }
        if (!living && !item) {
            return;
        }

        double max = entityCulling.maxDistance();
        // Compares squared distances to avoid a square root; with a max of 64, anything beyond
        // 4096 squared blocks from the camera is hidden.
        if (entity.distanceToSqr(camX, camY, camZ) > max * max) {
            cir.setReturnValue(false);
        }
    }
}
