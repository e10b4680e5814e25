/*
 * Each frame, walks the chunks in a square around the player. It outlines block entities whose
 * runtime class simple name contains "chest" or "shulker" and whose centre is within range.
 * Nothing is cached, so the cost grows with the range and the number of block entities loaded.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Highlights nearby chests and shulker boxes using EspRenderer projection. */
public final class ChestEspModule extends com.prilelor.client.core.Module {
    private final FloatSetting range = addSetting(new FloatSetting("Range", "Search radius", 40f, 4f, 128f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Chest colour", 0xFFFFCC44));

    public ChestEspModule() { super("Chest ESP", "Outlines chests specifically", Category.RENDER); }

    @Override public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        BlockPos center = mc.player.blockPosition();
        // The chunk radius is range/16 truncated, plus one, with a minimum of 1. Range 40 gives 2
        // + 1 = 3, a 7x7 chunk square.
        int cr = Math.max(1, (int)(range.get() / 16f) + 1);
        // A shift right by 4 turns a block coordinate into its chunk coordinate. It rounds down,
        // so -1 maps to chunk -1.
        for (int cx = (center.getX() >> 4) - cr; cx <= (center.getX() >> 4) + cr; cx++)
        for (int cz = (center.getZ() >> 4) - cr; cz <= (center.getZ() >> 4) + cr; cz++) {
            LevelChunk chunk = mc.level.getChunk(cx, cz);
            if (chunk == null) continue;
            for (Map.Entry<BlockPos, BlockEntity> entry : chunk.getBlockEntities().entrySet()) {
                // Matching is by lowercased class name, so every block entity class whose simple
                // name contains either word passes.
                String type = entry.getValue().getClass().getSimpleName().toLowerCase();
                if (!type.contains("chest") && !type.contains("shulker")) continue;
                BlockPos pos = entry.getKey();
                // The chunk square reaches past the range, so this squared-distance check against
                // the block centre trims the corners.
                if (mc.player.distanceToSqr(Vec3.atCenterOf(pos)) > range.get() * range.get()) continue;
                EspRenderer.ScreenBox box = EspRenderer.projectBox(new AABB(pos), esp.camera, esp.matrix, esp.width, esp.height);
                if (box == null || !box.valid()) continue;
                ctx.outline((int)box.minX(), (int)box.minY(), (int)box.maxX(), (int)box.maxY(), color.get());
            }
        }
    }
}
