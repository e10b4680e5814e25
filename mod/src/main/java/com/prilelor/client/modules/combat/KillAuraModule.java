/*
 * Each tick, picks a living target through CombatTargetSelector and attacks it through the game
 * mode when a CPS interval and the attack cooldown both allow. Selection uses the reach, the
 * player and mob filters, the sort mode, an optional 90-degree view limit and the team check.
 * Nothing runs unless AutomationGate.allowed returns true. lastTarget carries the previous choice
 * between ticks so a notification is pushed only when a new non-null target is selected, and
 * lastAttack carries the time of the last attack for rate limiting.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.combat.CombatTargetSelector;
import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

public final class KillAuraModule extends com.prilelor.client.core.Module {

    private final FloatSetting reach = addSetting(
            new FloatSetting("Reach", "Maximum target distance in blocks", 3.5F, 1.0F, 8.0F));

    private final IntSetting cps = addSetting(
            new IntSetting("CPS", "Maximum attacks per second", 10, 1, 20));

    private final BooleanSetting players = addSetting(
            new BooleanSetting("Players", "Target other players", true));

    private final BooleanSetting mobs = addSetting(
            new BooleanSetting("Mobs", "Target hostile and passive mobs", true));

    private final BooleanSetting requireFov = addSetting(
            new BooleanSetting("Require FOV", "Only target entities in view", false));

    /**
     * Used as an index into CombatTargetSelector.Sort.values(), so its 0 to 3 range has to stay
     * within the number of Sort constants.
     */
    private final IntSetting sortMode = addSetting(
            new IntSetting("Sort Mode", "0=nearest 1=lowest HP 2=highest HP 3=crosshair", 0, 0, 3));

    private final BooleanSetting notifyTargets = addSetting(
            new BooleanSetting("Target Notifications", "Notify when the target changes", true));

    private final BooleanSetting teamCheck = addSetting(
            new BooleanSetting("Team Check", "Never attack teammates", true));

    /**
     * Wall-clock milliseconds of the last attack; it starts at 0, so the first eligible tick is
     * not throttled.
     */
    private long lastAttack;
    private LivingEntity lastTarget;

    public KillAuraModule() {
        super("Kill Aura", "Automatically attacks nearby targets (singleplayer / authorized private servers only)", Category.COMBAT);
    }

    @Override
    protected void onEnable(Minecraft mc) {
        // Clearing lastTarget here means the first target found after enabling produces a
        // notification again.
        lastTarget = null;
    }

    @Override
    protected void onDisable(Minecraft mc) {
        lastTarget = null;
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc)) return;
        if (mc.player == null || mc.gameMode == null) return;

        CombatTargetSelector.Sort sort = CombatTargetSelector.Sort.values()[sortMode.get()];
        LivingEntity target = CombatTargetSelector.find(mc, reach.get(), players.get(), mobs.get(),
                sort, requireFov.get(), 90.0D, teamCheck.get());
        // Losing the target does not notify, but lastTarget still becomes null, so reacquiring the
        // same entity later notifies again.
        if (target != lastTarget && notifyTargets.get() && target != null) {
            NotificationManager.push("Target locked: " + target.getDisplayName().getString());
        }
        lastTarget = target;
        if (target == null) return;

        long now = System.currentTimeMillis();
        // Integer division sets the interval: 10 CPS gives 100 ms, and 3 CPS gives 333 ms.
        if (now - lastAttack < 1000L / cps.get()) return;
        // Waits until the attack cooldown is at least 95% recharged, so the real rate can be lower
        // than the CPS setting.
        if (mc.player.getAttackStrengthScale(0.0F) < 0.95F) return;

        mc.gameMode.attack(mc.player, target);
        // lastAttack changes only when an attack is actually sent, so skipped ticks do not push
        // back the next attack.
        lastAttack = now;
    }
}
