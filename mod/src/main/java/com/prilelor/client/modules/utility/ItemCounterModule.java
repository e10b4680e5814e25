/*
 * Sums the counts of every inventory slot holding the same item as the main hand and draws the
 * held item's name with that total. Nothing is drawn when the hand is empty.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class ItemCounterModule extends HudModule {

    public ItemCounterModule() {
        super("Item Counter", "Counts the held item in your inventory", Category.UTILITY, 12, 1230);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) {
            return;
        }
        ItemStack held = mc.player.getMainHandItem();
        if (held.isEmpty()) {
            return;
        }
        int total = 0;
        Inventory inv = mc.player.getInventory();
        // The loop covers every slot the inventory reports, including the held one, so the total
        // includes the held stack. For example, 64 held plus 10 elsewhere shows "x74". Stacks are
        // compared by Item only, so stacks that differ in components are counted together.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && s.getItem() == held.getItem()) {
                total += s.getCount();
            }
        }
        drawLine(ctx, mc.font, px(), py(), held.getHoverName().getString() + " x" + total);
    }
}
