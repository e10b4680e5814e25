/*
 * Draws a HUD line on each frame with the total count of totems of undying in the hotbar, the main
 * inventory and the offhand, shown as "Totems: N".
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Counts totems of undying in the main inventory and the offhand. */
public final class TotemCounterModule extends HudModule {
    /** Slots 0..35 are the hotbar and main inventory; armour and offhand come after them. */
    private static final int MAIN_SLOTS = 36;

    public TotemCounterModule() {
        super("Totem Counter", "Totems of undying in inventory and offhand", Category.COMBAT, 12, 680);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        // Draws nothing until both a player and a font exist.
        if (mc.player == null || mc.font == null) return;
        int totems = 0;
        Inventory inv = mc.player.getInventory();
        // The loop stops before the armour and offhand slots, so the offhand is counted only once,
        // through the equipment slot below; a stack of 3 in slot 0 plus 1 in the offhand gives 4.
        for (int i = 0; i < MAIN_SLOTS; i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.getItem() == Items.TOTEM_OF_UNDYING) totems += stack.getCount();
        }
        ItemStack offhand = mc.player.getItemBySlot(EquipmentSlot.OFFHAND);
        if (!offhand.isEmpty() && offhand.getItem() == Items.TOTEM_OF_UNDYING) totems += offhand.getCount();
        drawLine(ctx, mc.font, px(), py(), "Totems: " + totems);
    }
}
