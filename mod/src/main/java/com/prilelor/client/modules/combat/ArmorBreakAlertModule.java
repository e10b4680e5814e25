/*
 * Watches the four armour slots each tick and pushes a notification when a piece vanishes from a
 * slot that held one on the last tick. It also notifies when a durability-using piece first drops
 * to or below the warning percentage. Per-slot state from the previous tick lives in two arrays
 * indexed like SLOTS, so each alert fires once on the transition rather than every tick.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ArmorBreakAlertModule extends com.prilelor.client.core.Module {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private final IntSetting threshold;
    /**
     * Parallel to SLOTS: whether that slot held a piece on the previous tick.
     */
    private final boolean[] wasEquipped = new boolean[SLOTS.length];
    /** Parallel to SLOTS: whether that slot was at or below the threshold on the previous tick. */
    private final boolean[] wasLow = new boolean[SLOTS.length];

    public ArmorBreakAlertModule() {
        super("Armor Break Alert", "Alerts when armour breaks", Category.COMBAT);
        // A threshold of 0 turns the low-durability warning off, because the check below requires
        // it to be above 0.
        threshold = addSetting(new IntSetting("Warn Below %", "Low durability warning", 0, 0, 50));
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc.player == null) {
            return;
        }
        for (int i = 0; i < SLOTS.length; i++) {
            ItemStack stack = mc.player.getItemBySlot(SLOTS[i]);
            boolean equipped = !stack.isEmpty() && stack.getItem() != Items.AIR;
            boolean low = false;
            if (wasEquipped[i] && !equipped) {
                NotificationManager.push("Armour broke: " + SLOTS[i].name(), 0xFFFF5555);
            } else if (equipped && threshold.get() > 0 && stack.isDamageableItem() && stack.getMaxDamage() > 0) {
                // Remaining durability as a percentage. Max 200 with damage 170 gives 15, which
                // warns when the threshold is 20.
                float pct = 100f * (stack.getMaxDamage() - stack.getDamageValue()) / stack.getMaxDamage();
                // Pushed once when the piece crosses to at or below the threshold.
                low = pct <= threshold.get() && pct > 0;
                if (low && !wasLow[i]) {
                    NotificationManager.push("Armour low: " + SLOTS[i].name() + " " + (int) pct + "%", 0xFFFFAA55);
                }
            }
            // Both arrays are written for every slot on every tick. After a break, low stays
            // false, so the next piece worn in that slot can warn again.
            wasEquipped[i] = equipped;
            wasLow[i] = low;
        }
    }
}
