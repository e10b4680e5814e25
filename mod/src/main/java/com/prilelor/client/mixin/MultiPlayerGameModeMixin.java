/*
 * Reads the block state before the client breaks a block and, if the break succeeds, passes the
 * level, position and that earlier state to Block Break FX. Both injections share nebula$broken,
 * so the HEAD read must come before the RETURN handler of the same call.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.core.ClientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands each block the player breaks, as it stood before breaking, to Block Break FX. */
@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMixin {

    @Unique
    private BlockState nebula$broken;

    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void nebula$beforeBreak(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Read before the break because afterwards the level holds the replacement state, not the
        // broken block.
        nebula$broken = Minecraft.getInstance().level.getBlockState(pos);
    }

    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void nebula$afterBreak(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Only a block the game really broke counts.
        if (cir.getReturnValueZ() && ClientManager.isReady()) {
            ClientManager.get().modules().blockBreak.onBreak(Minecraft.getInstance().level, pos, nebula$broken);
        }
    }
}
