/*
 * Randomly drops particles as they are added while Particle Reduction is enabled, keeping about
 * keepPercent of them. Particles that look like block breaking can be exempted by class name.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.modules.performance.ParticleReductionModule;

import java.util.Random;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleEngine.class)
public class ParticleEngineMixin {
    /**
     * One generator is shared across every add call.
     */
    private static final Random RANDOM = new Random();

    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void nebula$reduceParticles(Particle particle, CallbackInfo ci) {
        ModuleManager modules = NebulaClient.modules();
        if (modules == null || !(modules.get("Particle Reduction") instanceof ParticleReductionModule particleReduction) || !particleReduction.isEnabled()) {
            return;
        }

        if (particleReduction.keepBlockBreaking()) {
            // Matching on the lower-cased simple class name keeps any particle class whose name
            // contains block, terrain or digging.
            String name = particle.getClass().getSimpleName().toLowerCase();
            if (name.contains("block") || name.contains("terrain") || name.contains("digging")) {
                return;
            }
        }

        // nextInt(100) yields 0 to 99. With keepPercent 30, draws 0 to 29 pass, so about 30% are
        // kept; 0 drops every particle, and 100 or more keeps them all.
        if (RANDOM.nextInt(100) >= particleReduction.keepPercent()) {
            ci.cancel();
        }
    }
}
