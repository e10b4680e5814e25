package com.prilelor.client.modules.movement;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;

public final class FallDistanceModule extends HudModule {
    private final BooleanSetting warn = addSetting(new BooleanSetting("Warning", "Highlight dangerous falls", true));

    public FallDistanceModule() {
        super("Fall Distance", "Shows estimated fall distance", Category.MOVEMENT, 12, 1040);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.level == null || mc.font == null) return;
        BlockPos pos = mc.player.blockPosition();
        int distance = 0;
        // Scans down from the block under the player and stops at the first non-air block. Because
        // the loop ends above the world's minimum Y, that bottom layer is never counted. Example:
        // air at Y-1 to Y-5 and stone at Y-6 gives 5.
        for (int y = pos.getY() - 1; y > mc.level.getMinY(); y--) {
            if (!mc.level.getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) break;
            distance++;
        }
        // With Warning on, only counts above 12 switch to the highlight colour, so 12 itself stays
        // in the normal colour.
        int color = warn.get() && distance > 12 ? 0xFFFF5555 : 0xFFFFFFFF;
        ctx.text(mc.font, "Fall: " + distance + " blocks", px(), py(), color);
    }
}
