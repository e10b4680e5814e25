package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ElytraHudModule extends HudModule {
    public ElytraHudModule() {
        super("Elytra HUD", "Shows elytra state and rocket count", Category.MOVEMENT, 12, 980);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        ItemStack chest = mc.player.getItemBySlot(EquipmentSlot.CHEST);
        boolean flying = mc.player.isFallFlying();
        int rockets = 0;
        Inventory inv = mc.player.getInventory();
        // Walks every slot index of the inventory and adds up stack counts, so stacks of 64 and 16
        // rockets show 80.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.getItem() == Items.FIREWORK_ROCKET) rockets += stack.getCount();
        }
        ctx.text(mc.font, "Elytra: " + (flying ? "FLYING" : chest.getItem() == Items.ELYTRA ? "READY" : "NONE"), px(), py(), flying ? ThemeManager.accent() : 0xFFFFFFFF);
        // The rocket line sits 12 pixels below the state line.
        ctx.text(mc.font, "Rockets: " + rockets, px(), py() + 12, 0xFFDDDDDD);
    }
}
