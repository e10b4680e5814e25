/*
 * Shows the main-hand item's name, stack count and, optionally, its remaining durability in a
 * small HUD panel. Nothing is drawn at all while the main hand is empty.
 */
package com.prilelor.client.modules.player;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

public final class ItemInfoModule extends HudModule {
    private final BooleanSetting showDurability = addSetting(new BooleanSetting("Durability", "Show exact durability values", true));

    public ItemInfoModule() {
        super("Item Info", "Held item name, count and durability", Category.MISC, 12, 630);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        ItemStack stack = mc.player.getMainHandItem();
        // Returns before the backdrop, so no empty panel is left on screen.
        if (stack.isEmpty()) return;
        int x = px(); int y = py();
        // The backdrop is a fixed size with room for three 12 px rows, even when the durability
        // row is not drawn.
        ctx.fill(x - 4, y - 4, x + 170, y + 36, 0xB0101018);
        ctx.text(mc.font, stack.getHoverName().getString(), x, y, ThemeManager.accent());
        ctx.text(mc.font, "Count: " + stack.getCount(), x, y + 12, 0xFFDDDDDD);
        // Remaining is max minus damage, e.g. 61 damage on a 1561-durability item shows 1500 /
        // 1561; no division happens, so no zero guard is needed.
        if (showDurability.get() && stack.isDamageableItem())
            ctx.text(mc.font, "Durability: " + (stack.getMaxDamage() - stack.getDamageValue()) + " / " + stack.getMaxDamage(), x, y + 24, 0xFFDDDDDD);
    }
}
