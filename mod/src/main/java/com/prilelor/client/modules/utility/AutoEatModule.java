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
    /**
     * The slot selected before a hotbar food was picked, restored once it is eaten if the food's slot is
     * still selected; -1 otherwise.
     */
    private int previousSlot = -1;
    /** The hotbar slot of the food being eaten. */
    private int foodSlot;

    public AutoEatModule() {
        super("Auto Eat", "Automatically eats when hungry", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc) || mc.player == null) {
            return;
        }
        if (previousSlot >= 0) {
            if (mc.player.isUsingItem()) {
                return;
            }
            // A slot the user selected meanwhile stays.
            if (mc.player.getInventory().getSelectedSlot() == foodSlot) {
                mc.player.getInventory().setSelectedSlot(previousSlot);
            }
            previousSlot = -1;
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
            // The food slot stays selected while it is eaten (changing the held item would stop
            // eating), then the previous slot is restored.
            previousSlot = inv.getSelectedSlot();
            foodSlot = i;
            inv.setSelectedSlot(i);
            mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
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
