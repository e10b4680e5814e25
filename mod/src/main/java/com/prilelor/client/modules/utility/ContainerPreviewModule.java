/*
 * On each frame, if the main-hand item carries a container component, draws a dark panel with the
 * item's name and up to two of its non-empty stacks, or "(empty)" when none are held. Nothing is
 * drawn for an empty hand or an item without the component.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public final class ContainerPreviewModule extends HudModule {

    public ContainerPreviewModule() {
        super("Container Preview", "Previews held container contents", Category.UTILITY, 12, 1260);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) {
            return;
        }
        ItemStack stack = mc.player.getMainHandItem();
        if (stack.isEmpty()) {
            return;
        }
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents == null) {
            return;
        }
        int x = px();
        int y = py();
        // The panel is a fixed 144×34 box starting 4 px above and left of the anchor, sized for
        // the title plus two item lines.
        ctx.fill(x - 4, y - 4, x + 140, y + 30, 0xB0101018);
        ctx.text(mc.font, stack.getHoverName().getString(), x, y,
                ThemeManager.accent());
        int shown = 0;
        // toList collects every non-empty stack, even though the loop stops after two are drawn.
        for (ItemStack item : contents.nonEmptyItemCopyStream().toList()) {
            // Item lines start 12 px below the title and sit 10 px apart, at y+12 and y+22.
            ctx.text(mc.font, item.getHoverName().getString() + " x" + item.getCount(), x, y + 12 + shown * 10, 0xFFFFFFFF);
            shown++;
            if (shown >= 2) {
                break;
            }
        }
        // shown stays 0 only when the component holds no non-empty stacks.
        if (shown == 0) {
            ctx.text(mc.font, "(empty)", x, y + 12, 0xFF888899);
        }
    }
}
