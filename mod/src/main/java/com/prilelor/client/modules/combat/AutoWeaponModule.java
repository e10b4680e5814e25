/*
 * Each tick, when the crosshair is on an entity within reach, selects the highest-scoring sword or
 * axe in the hotbar. With Team Check on, teammates are skipped. Scoring favours swords when Prefer
 * Sword is on, and otherwise favours larger maximum durability; nearly broken weapons can be
 * skipped. lastSlot remembers the slot this module last selected and is reset when the crosshair
 * leaves entities. As a result, a manual switch away while still aiming at the same target is not
 * undone.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.combat.TeamChecker;
import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class AutoWeaponModule extends com.prilelor.client.core.Module {
    private final FloatSetting reach;
    private final BooleanSetting preferSword;
    private final BooleanSetting teamCheck;
    private final BooleanSetting avoidDamaged;
    /**
     * -1 means nothing has been selected since the crosshair last left an entity.
     */
    private int lastSlot = -1;

    public AutoWeaponModule() {
        super("Auto Weapon", "Switches to a weapon when an entity is targeted", Category.COMBAT);
        reach = addSetting(new FloatSetting("Reach", "Maximum target distance", 4f, 1f, 10f));
        preferSword = addSetting(new BooleanSetting("Prefer Sword", "Favour swords over axes", true));
        teamCheck = addSetting(new BooleanSetting("Team Check", "Ignore teammates", true));
        avoidDamaged = addSetting(new BooleanSetting("Avoid Damaged", "Skip nearly broken weapons", true));
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc) || mc.player == null || mc.hitResult == null) {
            return;
        }
        // Any non-entity hit, whether a block or a miss, clears lastSlot, so the next time an
        // entity is aimed at the module may switch again.
        if (mc.hitResult.getType() != HitResult.Type.ENTITY) {
            lastSlot = -1;
            return;
        }
        if (mc.hitResult instanceof EntityHitResult ehr) {
            if (mc.player.distanceTo(ehr.getEntity()) > reach.get()) {
                return;
            }
            if (teamCheck.get() && ehr.getEntity() instanceof LivingEntity living
                    && TeamChecker.isTeammate(mc, living)) {
                return;
            }
        }
        Inventory inventory = mc.player.getInventory();
        int selected = inventory.getSelectedSlot();
        int best = -1;
        float bestScore = -1f;
        // Hotbar slots are inventory slots 0-8, matching the selected-slot index.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            // The weapon type comes from the item's tags. Items in neither "swords" nor "axes"
            // are ignored.
            boolean sword = stack.is(ItemTags.SWORDS);
            boolean axe = stack.is(ItemTags.AXES);
            if (!sword && !axe) {
                continue;
            }
            // Fewer than 10 uses left counts as nearly broken. Max 250 with damage 245 leaves 5,
            // so that item is skipped.
            if (avoidDamaged.get() && stack.isDamageableItem() && stack.getMaxDamage() > 0
                    && stack.getMaxDamage() - stack.getDamageValue() < 10) {
                continue;
            }
            // Base 100 for a sword with Prefer Sword on, otherwise 50, plus max durability / 10. A
            // 1561 sword scores 256.1 and a 250 axe scores 75. With Prefer Sword off, a 250 sword
            // (75) loses to a 1561 axe (206.1). The strict > below keeps the lowest slot on ties.
            float score = (sword && preferSword.get() ? 100 : 50) + stack.getMaxDamage() / 10.0f;
            if (score > bestScore) {
                bestScore = score;
                best = i;
            }
        }
        // Does nothing when the best weapon is already held, or was the last slot this module
        // picked.
        if (best >= 0 && best != selected && best != lastSlot) {
            inventory.setSelectedSlot(best);
            lastSlot = best;
        }
    }
}
