/*
 * Each tick asks CombatTargetSelector for the nearest matching living entity within reach and
 * compares it by identity with last tick's result. It pushes "Target:" when the result changes to
 * an entity, and "Target lost" when it becomes null after having one. lastTarget is cleared on
 * disable, so re-enabling announces the current target again.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.combat.CombatTargetSelector;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

public final class CombatNotificationsModule extends com.prilelor.client.core.Module {
    private final FloatSetting reach = addSetting(new FloatSetting("Reach", "Detection distance", 8f, 1f, 30f));
    private final BooleanSetting players = addSetting(new BooleanSetting("Players", "Include players", true));
    private final BooleanSetting mobs = addSetting(new BooleanSetting("Mobs", "Include mobs", true));
    private LivingEntity lastTarget;

    public CombatNotificationsModule() {
        super("Combat Notifications", "Alerts when combat targets change", Category.COMBAT);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        lastTarget = null;
    }

    @Override
    public void onTick(Minecraft mc) {
        LivingEntity target = CombatTargetSelector.find(mc, reach.get(), players.get(), mobs.get(),
                CombatTargetSelector.Sort.NEAREST, false, 180.0);
        // Reference comparison: the same entity object on consecutive ticks produces no alert. A
        // direct switch from one target to another gives only a "Target:" message, with no "Target
        // lost" in between.
        if (target == lastTarget) {
            return;
        }
        if (target != null) {
            NotificationManager.push("Target: " + target.getDisplayName().getString(), 0xFFFF8866);
        } else if (lastTarget != null) {
            NotificationManager.push("Target lost", 0xFF888899);
        }
        lastTarget = target;
    }
}
