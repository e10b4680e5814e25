/*
 * Draws the nine hotbar slots as a HUD row, with the held slot outlined in the theme accent and
 * optional durability bars under damageable items.
 */
package com.prilelor.client.modules.player;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class InventoryDisplayModule extends HudModule {
    private final BooleanSetting showDurability = addSetting(new BooleanSetting("Durability", "Show item durability bars", true));
    private final BooleanSetting highlightSelected = addSetting(new BooleanSetting("Selected Slot", "Highlight the held slot", true));

    public InventoryDisplayModule() {
        super("Inventory Display", "Shows hotbar items on screen", Category.PLAYER, 12, 500);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null) return;
        int x = px(); int y = py();
        Inventory inventory = mc.player.getInventory();
        int selected = inventory.getSelectedSlot();
        // Spans nine 22 px cells plus a 3 px margin each side.
        ctx.fill(x - 3, y - 3, x + 9 * 22 + 3, y + 25, 0xB0101018);
        for (int i = 0; i < 9; i++) {
            // Cells sit 22 px apart and are 20 px wide, leaving a 2 px gap.
            int sx = x + i * 22;
            // Hotbar slots are inventory indices 0-8
            ItemStack stack = inventory.getItem(i);
            // The selected slot gets only an outline and no dark fill, so it stands out against
            // the other cells.
            if (highlightSelected.get() && i == selected) ctx.outline(sx - 1, y - 1, sx + 19, y + 19, ThemeManager.accent());
            else ctx.fill(sx - 1, y - 1, sx + 19, y + 19, 0x55333344);
            if (!stack.isEmpty()) {
                ctx.item(stack, sx + 1, y + 1);
                // Requiring a positive max damage keeps the division below from dividing by zero.
                if (showDurability.get() && stack.isDamageableItem() && stack.getMaxDamage() > 0) {
                    // Fraction of durability left; e.g. 60 damage out of 240 gives 0.75.
                    float pct = 1F - (float) stack.getDamageValue() / stack.getMaxDamage();
                    ctx.fill(sx + 1, y + 17, sx + 17, y + 19, 0xFF222222);
                    // A 16 px track under the item, so 0.75 fills 12 px; green above 50 %, yellow
                    // above 25 %, red otherwise.
                    ctx.fill(sx + 1, y + 17, sx + 1 + (int) (16F * pct), y + 19,
                            pct > .5F ? 0xFF66DD88 : pct > .25F ? 0xFFFFCC55 : 0xFFFF5555);
                }
            }
        }
    }
}
