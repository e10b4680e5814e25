/*
 * Draws a HUD panel listing up to three stacks stored in the shulker box held in the main hand.
 * onRender returns early without a player or font, with an empty hand, with any item that is not a
 * shulker box block item, or with a stack lacking the container component; otherwise it paints a
 * backdrop, the box's name and its contents at the module's position.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.ShulkerBoxBlock;

public final class ShulkerPreviewModule extends HudModule {

    public ShulkerPreviewModule() {
        super("Shulker Preview", "Previews a held shulker box", Category.UTILITY, 12, 1310);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        ItemStack stack = mc.player.getMainHandItem();
        if (stack.isEmpty()) return;
        // Only shulker box items (block items of a shulker box block) are previewed.
        if (!(stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock)) return;
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents == null) return;

        int x = px();
        int y = py();
        // The backdrop spans 154 by 50 pixels, starting 4 pixels up and left of the anchor; the
        // next fill paints its left 3 pixels in the accent colour.
        ctx.fill(x - 4, y - 4, x + 150, y + 46, 0xB0101018);
        ctx.fill(x - 4, y - 4, x - 1, y + 46, color.get());
        ctx.text(mc.font, "SHULKER: " + stack.getHoverName().getString(), x, y, color.get());

        int shown = 0;
        for (ItemStack item : contents.nonEmptyItemCopyStream().toList()) {
            // Rows sit 10 pixels apart below a 12-pixel header, so the third entry lands at y +
            // 32, inside the panel's bottom at y + 46.
            ctx.text(mc.font, item.getHoverName().getString() + " x" + item.getCount(), x, y + 12 + shown * 10,
                    0xFFFFFFFF);
            if (++shown >= 3) break;
        }
        // When the stream yields no items, shown stays 0 and a grey placeholder takes the first
        // row.
        if (shown == 0) ctx.text(mc.font, "(empty)", x, y + 12, 0xFF888899);
    }
}
