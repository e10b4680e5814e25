package com.prilelor.client.core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/**
 * Tracks the entity the player is currently occupied with. Client-side attacks are observed
 * through {@link AttackEntityCallback}.
 *
 * <p>Also notifies {@link #onAttack attack listeners} so the callback is registered once for any
 * number of consumers.
 */
public final class TargetTracker {
    private final List<Consumer<LivingEntity>> attackListeners = new ArrayList<>();
    private @Nullable LivingEntity lastAttacked;
    private long lastAttackTime;

    /**
     * Register once: every call adds another callback, so each attack would be recorded and every
     * listener notified again.
     */
    void register() {
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            // Only client-side hits on living entities are recorded. Other hits leave the previous
            // target and time unchanged.
            if (level.isClientSide() && entity instanceof LivingEntity living) {
                lastAttacked = living;
                lastAttackTime = System.currentTimeMillis();
                for (Consumer<LivingEntity> l : attackListeners) l.accept(living);
            }
            // PASS lets the attack go on to other handlers and vanilla handling, because the
            // tracker only observes.
            return InteractionResult.PASS;
        });
    }

    /** Runs for every client attack with the struck entity, for the tracker's whole lifetime. */
    public void onAttack(Consumer<LivingEntity> listener) {
        attackListeners.add(listener);
    }

    /** The entity hit most recently, while {@code holdSeconds} of that attack is still "warm". */
    public @Nullable LivingEntity lastAttacked(double holdSeconds) {
        // With holdSeconds 2 and an attack at 10000 ms, this returns the entity up to 12000 ms
        // inclusive. A dead or removed entity gives null even inside that window.
        if (lastAttacked != null && lastAttacked.isAlive() && !lastAttacked.isRemoved()
                && !(System.currentTimeMillis() - lastAttackTime > holdSeconds * 1000)) {
            return lastAttacked;
        }
        return null;
    }

    /** The living entity the crosshair is on, within {@code range}, if any. */
    public @Nullable LivingEntity looked(double range) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.crosshairPickEntity instanceof LivingEntity living && mc.player != null
                && living.isAlive() && living.distanceTo(mc.player) <= range) return living;
        return null;
    }

    /**
     * The user's current focus: whatever the crosshair is on if anything, otherwise the last thing
     * hit while its attack is still warm.
     */
    public @Nullable LivingEntity current(double range, double holdSeconds) {
        // The crosshair target always wins over the remembered attack.
        LivingEntity looked = looked(range);
        return looked != null ? looked : lastAttacked(holdSeconds);
    }
}
