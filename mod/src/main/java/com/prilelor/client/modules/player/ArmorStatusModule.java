/*
 * Draws the player's four armour pieces in a vertical HUD column, each with a durability bar and a
 * percentage when the item can be damaged. Empty slots are hidden unless the setting asks for
 * them.
 */
package com.prilelor.client.modules.player;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class ArmorStatusModule extends HudModule {
    /**
     * Order is head to feet; the array index picks the row.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private final BooleanSetting showEmpty = addSetting(new BooleanSetting("Show Empty Slots", "Display empty armour slots", false));

    public ArmorStatusModule() {
        super("Armor Status", "Equipped armour with durability", Category.PLAYER, 12, 540);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null) return;
        int x = px(); int y = py();
        for (int i = 0; i < SLOTS.length; i++) {
            ItemStack stack = mc.player.getItemBySlot(SLOTS[i]);
            // A skipped slot still keeps its row because the offset uses i, so with no chestplate
            // the leggings stay at y + 44.
            if (stack.isEmpty() && !showEmpty.get()) continue;
            int sy = y + i * 22;
            ctx.fill(x - 2, sy - 2, x + 58, sy + 20, 0xA0101018);
            if (!stack.isEmpty()) {
                ctx.item(stack, x, sy);
                // The max-damage check keeps the division below from dividing by zero.
                if (stack.isDamageableItem() && stack.getMaxDamage() > 0) {
                    // Fraction of durability left; e.g. max 100 with 30 damage gives 0.7.
                    float pct = 1F - (float) stack.getDamageValue() / stack.getMaxDamage();
                    ctx.fill(x + 20, sy + 12, x + 54, sy + 15, 0xFF222222);
                    // A 34 px track filled by the fraction, so 0.7 fills 23 px; green above 50 %,
                    // yellow above 25 %, red otherwise.
                    ctx.fill(x + 20, sy + 12, x + 20 + (int)(34F * pct), sy + 15, pct > .5F ? 0xFF66DD88 : pct > .25F ? 0xFFFFCC55 : 0xFFFF5555);
                    if (mc.font != null) ctx.text(mc.font, (int)(pct * 100F) + "%", x + 20, sy + 2, 0xFFFFFFFF);
                }
            }
        }
    }
}
