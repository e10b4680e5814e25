/*
 * Counts every block entity within a spherical radius of the player on each frame and draws the
 * total as one HUD line. It finds them by walking the square of chunks that could contain them.
 * Any block entity counts, not only chests.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ChestCounterModule extends HudModule {

    private final IntSetting radius = addSetting(new IntSetting("Radius", "Search radius in blocks", 32, 8, 128));

    public ChestCounterModule() {
        super("Chest Counter", "Counts nearby storage blocks", Category.UTILITY, 12, 1340);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.level == null || mc.font == null) {
            return;
        }
        BlockPos center = mc.player.blockPosition();
        // Converts the block radius to a chunk radius with one chunk of margin for the player's
        // offset inside a chunk. For example, 32 gives 32/16+1 = 3, so a 7×7 chunk square is
        // visited.
        int cr = Math.max(1, radius.get() / 16 + 1);
        int count = 0;
        // Comparing squared distances avoids a square root; 32 gives 1024. distSqr includes
        // vertical distance, so the area is a sphere rather than a cylinder.
        int r2 = radius.get() * radius.get();
        // Shifting right by 4 turns block coordinates into chunk coordinates, flooring toward
        // negative infinity, so -1 maps to chunk -1.
        for (int cx = (center.getX() >> 4) - cr; cx <= (center.getX() >> 4) + cr; cx++) {
            for (int cz = (center.getZ() >> 4) - cr; cz <= (center.getZ() >> 4) + cr; cz++) {
                LevelChunk chunk = mc.level.getChunk(cx, cz);
                if (chunk == null) {
                    continue;
                }
                for (BlockEntity be : chunk.getBlockEntities().values()) {
                    if (be.getBlockPos().distSqr(center) <= r2) {
                        count++;
                    }
                }
            }
        }
        drawLine(ctx, mc.font, px(), py(), "Storage blocks: " + count);
    }
}
