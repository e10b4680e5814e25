/*
 * Each tick, attacks the living entity under the crosshair when automation is allowed and the
 * entity passes every check. It must be alive, not the local player, within reach, not a teammate
 * when Team Check is on, and of a type enabled by the Players or Mobs setting. A millisecond delay
 * and the attack-strength threshold limit how often attacks go out, and lastAttack holds the time
 * of the last one.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.combat.TeamChecker;
import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.IntSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class TriggerBotModule extends com.prilelor.client.core.Module {

    private final IntSetting delayMs = addSetting(
            new IntSetting("Delay", "Milliseconds between attacks", 150, 20, 1000));
    private final FloatSetting reach = addSetting(
            new FloatSetting("Reach", "Maximum target distance", 3.5F, 1.0F, 10.0F));
    private final BooleanSetting players = addSetting(
            new BooleanSetting("Players", "Trigger on players", true));
    private final BooleanSetting mobs = addSetting(
            new BooleanSetting("Mobs", "Trigger on mobs", true));
    private final BooleanSetting teamCheck = addSetting(
            new BooleanSetting("Team Check", "Never trigger on teammates", true));

    private long lastAttack;

    public TriggerBotModule() {
        super("Trigger Bot", "Attacks when the crosshair is on an entity (authorized use only)", Category.COMBAT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc)) return;
        if (mc.player == null || mc.hitResult == null) return;
        // Checking for type ENTITY first is what makes the cast to EntityHitResult on the next
        // line valid.
        if (mc.hitResult.getType() != HitResult.Type.ENTITY) return;

        Entity entity = ((EntityHitResult) mc.hitResult).getEntity();
        if (!(entity instanceof LivingEntity living)) return;
        if (living == mc.player || !living.isAlive()) return;
        if (mc.player.distanceTo(living) > reach.get()) return;

        // The team check runs before the type filter, so teammates are skipped even when their
        // type is enabled.
        if (teamCheck.get() && TeamChecker.isTeammate(mc, living)) return;

        boolean isPlayer = living instanceof Player;
        // Player entities follow the Players setting, and every other living entity follows the
        // Mobs setting.
        if (!(isPlayer ? players.get() : mobs.get())) return;

        long now = System.currentTimeMillis();
        // With the default 150 ms delay, at most one attack goes out per 150 ms before the
        // cooldown check also applies.
        if (now - lastAttack < delayMs.get()) return;
        if (mc.player.getAttackStrengthScale(0.0F) < 0.95F) return;

        mc.gameMode.attack(mc.player, living);
        // The timestamp is set only after an attack, so rejected ticks do not delay the next
        // attempt.
        lastAttack = now;
    }
}
