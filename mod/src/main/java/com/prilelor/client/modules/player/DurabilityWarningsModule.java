/*
 * Posts one notification when a worn or held item falls to or below a durability percentage. It
 * checks six equipment slots each tick and keeps a per-slot flag, so a slot warns only on the tick
 * it turns low.
 */
package com.prilelor.client.modules.player;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class DurabilityWarningsModule extends com.prilelor.client.core.Module {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    private final IntSetting threshold = addSetting(new IntSetting("Threshold", "Warn below this percentage", 20, 5, 60));
    /**
     * Parallel to SLOTS; true while that slot was low on the previous tick.
     */
    private final boolean[] warned = new boolean[SLOTS.length];
    public DurabilityWarningsModule() { super("Durability Warnings", "Notifies when gear is close to breaking", Category.PLAYER); }
    /**
     * Clearing the flags means items already low warn again right after enabling.
     */
    @Override protected void onEnable(Minecraft mc) { for (int i=0;i<warned.length;i++) warned[i]=false; }
    @Override public void onTick(Minecraft mc) {
        if (mc.player == null) return;
        for (int i=0;i<SLOTS.length;i++) {
            ItemStack stack = mc.player.getItemBySlot(SLOTS[i]);
            // Empty or undamageable items count as not low, which also clears the slot's flag.
            boolean low=false; String name="";
            if (!stack.isEmpty() && stack.isDamageableItem() && stack.getMaxDamage() > 0) {
                // Percentage remaining; e.g. max 250 with 210 damage gives 16 %, which the default
                // threshold of 20 marks as low.
                float pct = 100F * (stack.getMaxDamage() - stack.getDamageValue()) / stack.getMaxDamage();
                low = pct <= threshold.get(); name = stack.getHoverName().getString();
            }
            // Fires only on the change from not-low to low; the flag update that follows stops
            // repeats on later ticks.
            if (low && !warned[i]) NotificationManager.push("Low durability: " + name, 0xFFFF5555);
            warned[i]=low;
        }
    }
}
