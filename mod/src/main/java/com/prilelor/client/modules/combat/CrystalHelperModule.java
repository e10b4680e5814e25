/*
 * On each render, outlines crystal entities within range of the player in the chosen colour. An
 * entity matches if its class's simple name contains "crystal" in any case, or if it is a dropped
 * stack of end crystals. Each match's bounding box is projected into a screen rectangle using the
 * camera, matrix and screen size from EspContext. Boxes that come back null or invalid are
 * skipped.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

public final class CrystalHelperModule extends com.prilelor.client.core.Module {
    private final FloatSetting range = addSetting(new FloatSetting("Range", "Search radius", 24f, 4f, 96f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Highlight colour", 0xFFFF66DD));

    public CrystalHelperModule() {
        super("Crystal Helper", "Highlights end crystals and crystal items", Category.COMBAT);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.player == null) {
            return;
        }
        // A null context ends this frame's pass before any entity is checked.
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) {
            return;
        }
        for (Entity entity : mc.level.entitiesForRendering()) {
            // Name matching catches any entity whose class name contains "crystal", not only end
            // crystals.
            boolean crystal = entity.getClass().getSimpleName().toLowerCase().contains("crystal");
            boolean item = entity instanceof ItemEntity itemEntity
                    && itemEntity.getItem().getItem() == Items.END_CRYSTAL;
            if (!crystal && !item) {
                continue;
            }
            // The range check runs after the type checks, so only matching entities pay for the
            // distance computation.
            if (mc.player.distanceTo(entity) > range.get()) {
                continue;
            }
            EspRenderer.ScreenBox box = EspRenderer.projectBox(entity.getBoundingBox(), esp.camera, esp.matrix, esp.width, esp.height);
            if (box == null || !box.valid()) {
                continue;
            }
            // Screen coordinates are truncated to whole pixels and only an outline is drawn, with
            // no fill.
            ctx.outline((int) box.minX(), (int) box.minY(), (int) box.maxX(), (int) box.maxY(), color.get());
        }
    }
}
