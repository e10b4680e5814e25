/*
 * Outlines the four blocks north, south, east and west of the player's block position, shifted
 * vertically by the Y Offset setting, every render frame. Each block's full unit box is projected
 * through EspRenderer.projectBox using the frame's EspContext, and spots whose projection is null
 * or invalid are skipped.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public final class SurroundHelperModule extends com.prilelor.client.core.Module {

    private final ColorSetting color = addSetting(
            new ColorSetting("Color", "Outline colour", 0xFF66DDAA));
    /**
     * Vertical shift in blocks (-2 to 4); above() with a negative value moves the ring downward.
     */
    private final IntSetting offsetY = addSetting(
            new IntSetting("Y Offset", "Vertical offset", 0, -2, 4));

    public SurroundHelperModule() {
        super("Surround Helper", "Highlights blocks around the player", Category.COMBAT);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.level == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;

        BlockPos base = mc.player.blockPosition().above(offsetY.get());
        // The spots are outlined whatever currently occupies them, since their block states are
        // never read.
        BlockPos[] spots = {
                base.north(),
                base.south(),
                base.east(),
                base.west()
        };

        for (BlockPos pos : spots) {
            EspRenderer.ScreenBox box = EspRenderer.projectBox(new AABB(pos),
                    esp.camera, esp.matrix, esp.width, esp.height);
            if (box == null || !box.valid()) continue;
            ctx.outline((int) box.minX(), (int) box.minY(), (int) box.maxX(), (int) box.maxY(),
                    color.get());
        }
    }
}
