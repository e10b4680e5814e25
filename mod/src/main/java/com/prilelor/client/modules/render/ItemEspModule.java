/*
 * Marks dropped item entities within range with a small square at their projected eye position.
 * When the name setting is on, it also writes the item's display name beside the square. Every
 * mark uses the single colour setting, and range, colour and name are read again each frame, so
 * changes show on the next render.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.item.ItemEntity;

/** Labels and markers for dropped items. */
public final class ItemEspModule extends com.prilelor.client.core.Module {

    private final FloatSetting range = addSetting(new FloatSetting("Range", "Maximum distance", 32f, 4f, 96f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Item label colour", 0xFF66FF99));
    private final BooleanSetting showName = addSetting(new BooleanSetting("Name", "Show item name", true));

    public ItemEspModule() {
        super("Item ESP", "Highlights dropped items", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float tickDelta) {
        // The font is only needed for the name label, but rendering stops entirely without it,
        // even when names are turned off.
        if (mc.level == null || mc.player == null || mc.font == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (var entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof ItemEntity item)) continue;
            if (mc.player.distanceTo(item) > range.get()) continue;
            var p = EspRenderer.project(item.getEyePosition(), esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int sx = (int) p.x();
            int sy = (int) p.y();
            // A 4x4 pixel square centred on the projected point.
            ctx.fill(sx - 2, sy - 2, sx + 2, sy + 2, color.get());
            if (showName.get()) {
                String name = item.getItem().getDisplayName().getString();
                // The label starts 5 pixels right of the point and 7 pixels above it, so it sits
                // beside the marker rather than on it.
                ctx.text(mc.font, name, sx + 5, sy - 7, color.get());
            }
        }
    }
}
