package com.prilelor.client.modules.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;

public final class CoordinateConverterModule extends MiscHudModule {
    public CoordinateConverterModule() {
        super("CoordinateConverter", "Coordinate format converter", 12, 2720);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null || mc.player == null) return;
        BlockPos p = mc.player.blockPosition();
        int x = p.getX(), y = p.getY(), z = p.getZ();
        // The division rounds toward negative infinity, so x = -12 gives -2.
        ctx.text(mc.font, String.format("Nether: %d, %d, %d", Math.floorDiv(x, 8), y, Math.floorDiv(z, 8)), px(), py(), 0xFFFFFFFF);
        // The shifts round toward negative infinity. x = -1 falls in chunk -1 and region -1, and x
        // = 300 falls in chunk 18 and region 0.
        ctx.text(mc.font, String.format("Chunk: %d, %d", x >> 4, z >> 4), px(), py() + 11, 0xFFAAAAAA);
        ctx.text(mc.font, String.format("Region: %d, %d", x >> 9, z >> 9), px(), py() + 22, 0xFFAAAAAA);
    }
}
