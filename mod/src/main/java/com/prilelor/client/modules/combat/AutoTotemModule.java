/*
 * Each tick, when allowed, makes sure the offhand holds a totem. Optionally this only happens when
 * health is at or below 40% of max. If the offhand lacks a totem, the first one found in the
 * inventory is swapped in with a single inventory-menu click, and an optional notification is
 * pushed. Once the offhand holds a totem, nothing further happens.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AutoTotemModule extends com.prilelor.client.core.Module {
    private final BooleanSetting onlyWhenLow = addSetting(new BooleanSetting("Only When Low", "Only swap below 40% health", false));
    private final BooleanSetting notify = addSetting(new BooleanSetting("Notify", "Notify when swapping", true));

    public AutoTotemModule() {
        super("Auto Totem", "Moves a totem into the offhand slot", Category.COMBAT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc)) {
            return;
        }
        if (mc.player == null) {
            return;
        }
        // With Only When Low on and max health 20, swaps happen only at 8 health or below.
        if (onlyWhenLow.get() && mc.player.getHealth() > mc.player.getMaxHealth() * 0.4f) {
            return;
        }
        ItemStack offhand = mc.player.getItemBySlot(EquipmentSlot.OFFHAND);
        if (!offhand.isEmpty() && offhand.getItem() == Items.TOTEM_OF_UNDYING) {
            return;
        }
        var inventory = mc.player.getInventory();
        // Scans in inventory index order, so hotbar slots 0-8 are tried before the main inventory.
        // Main inventory slots 9-35 use the same index in the menu.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && stack.getItem() == Items.TOTEM_OF_UNDYING) {
                // Swap totem into offhand (button 40) with an inventory-menu click; hotbar slots
                // 0-8 are menu slots 36-44.
                mc.gameMode.handleInventoryMouseClick(mc.player.inventoryMenu.containerId,
                        i < 9 ? i + 36 : i, 40, ClickType.SWAP, mc.player);
                if (notify.get()) {
                    NotificationManager.push("Totem equipped");
                }
                // Returning after the first swap means at most one click per tick. On later ticks
                // the offhand check above stops further swaps once the totem has landed.
                return;
            }
        }
    }
}
