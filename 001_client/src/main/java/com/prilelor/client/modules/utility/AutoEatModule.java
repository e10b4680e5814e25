package com.prilelor.client.modules.utility;

import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * When the food level is below the threshold, uses the first food in hotbar slots 0-8, or else the
 * offhand item.
 */
public final class AutoEatModule extends Module {

    private final IntSetting hungerThreshold = addSetting(new IntSetting(
            "Hunger", "Eat below this food level", 12, 1, 20));

    public AutoEatModule() {
        super("Auto Eat", "Automatically eats when hungry", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc) || mc.player == null) {
            return;
        }
        // The threshold is exclusive: at the default 12, eating starts at food level 11.
        if (mc.player.getFoodData().getFoodLevel() >= hungerThreshold.get()) {
            return;
        }
        Inventory inv = mc.player.getInventory();
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty() || stack.get(DataComponents.FOOD) == null) {
                continue;
            }
            // The food slot is selected only around the single use call, then the previous slot is
            // restored.
            int previous = inv.getSelectedSlot();
            inv.setSelectedSlot(i);
            mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
            inv.setSelectedSlot(previous);
            // At most one use per tick; the offhand is checked only when no hotbar slot holds
            // food.
            return;
        }
        // Offhand eating (slot 40)
        if (inv.getItem(40).get(DataComponents.FOOD) != null) {
            mc.gameMode.useItem(mc.player, InteractionHand.OFF_HAND);
        }
    }
}
