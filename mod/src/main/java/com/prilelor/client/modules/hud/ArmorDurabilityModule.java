/*
 * Draws four stacked rows, one per armour slot. Each row shows a label with the remaining
 * durability as a rounded-up percentage, plus a coloured bar beneath it. onRender reads each slot
 * from the player and passes the stack to durability. It uses the result for both the text and the
 * bar. A negative result means the slot holds nothing damageable, so the row shows "--" and no
 * bar.
 */
package com.prilelor.client.modules.hud;

import com.prilelor.client.core.ThemeManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Shows the remaining durability of each worn armour piece. Durability is
 * computed from the standard damage fields on {@link ItemStack}; the bar
 * turns yellow and then red as items approach breaking.
 */
public final class ArmorDurabilityModule extends HudModule {
    /**
     * SLOTS and LABELS are parallel arrays read with the same index, so they must keep the same
     * length and order.
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final String[] LABELS = {"HELM", "CHEST", "LEGS", "BOOTS"};

    public ArmorDurabilityModule() {
        super("Armor Durability", "Shows armour durability percentages", 12, 200);
    }

    /**
     * Returns -1 for an empty slot, a null stack or an item without durability, so callers can
     * tell "nothing to measure" apart from 0%.
     */
    private static int durability(ItemStack stack) {
        if (stack == null || stack.isEmpty() || !stack.isDamageableItem() || stack.getMaxDamage() <= 0) {
            return -1;
        }
        int remaining = stack.getMaxDamage() - stack.getDamageValue();
        // Rounds up, so a 250-durability item with 1 point left gives ceil(0.4) = 1% rather than
        // 0%.
        return (int) Math.ceil(100.0 * remaining / stack.getMaxDamage());
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null || mc.player == null) {
            return;
        }
        int bx = px();
        int by = py();
        for (int i = 0; i < SLOTS.length; i++) {
            int value = durability(mc.player.getItemBySlot(SLOTS[i]));
            int yy = by + i * 15;
            String label = LABELS[i] + ": " + (value < 0 ? "--" : value + "%");
            ctx.fill(bx, yy, bx + 96, yy + 13, 0x99171726);
            if (value >= 0) {
                // Scales the percentage to a 90-pixel bar inside the 96-pixel panel, so 50% gives
                // 45 pixels. The clamp holds the width between 0 and 90.
                int bar = Math.max(0, Math.min(90, value * 90 / 100));
                // Green above 50%, yellow from 26% to 50%, red at 25% and below.
                int barColor = value > 50 ? 0xFF66DD88 : value > 25 ? 0xFFFFCC55 : 0xFFFF5555;
                ctx.fill(bx + 1, yy + 11, bx + 1 + bar, yy + 12, barColor);
            }
            ctx.text(mc.font, label, bx + 4, yy + 2, ThemeManager.text());
        }
    }
}
