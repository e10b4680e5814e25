/*
 * Outlines block entities whose class name suggests storage, when they lie within range of the
 * player. It scans a square of chunks around the player's chunk and filters each chunk's block
 * entities, first by class name, then by squared distance from the block centre. Each match has
 * its full block cube projected to a screen rectangle, which is then outlined.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Highlights nearby chests, barrels, shulkers and furnaces. */
public final class StorageEspModule extends com.prilelor.client.core.Module {

    private final FloatSetting range = addSetting(new FloatSetting("Range", "Search radius in blocks", 32f, 4f, 96f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Storage outline colour", 0xFFFFCC44));

    public StorageEspModule() {
        super("Storage ESP", "Outlines chests, barrels and other storage blocks", Category.RENDER);
    }

    /**
     * Matching uses the lowercased simple class name, so any block entity class whose name
     * contains one of these words counts, and every other class is ignored.
     */
    private static boolean isStorage(BlockEntity be) {
        String name = be.getClass().getSimpleName().toLowerCase();
        return name.contains("chest") || name.contains("barrel") || name.contains("hopper")
                || name.contains("dispenser") || name.contains("dropper") || name.contains("furnace")
                || name.contains("shulker") || name.contains("crate");
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float tickDelta) {
        if (mc.level == null || mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        BlockPos center = mc.player.blockPosition();
        // This is the number of chunks to scan on each side of the player's chunk. A range of 32
        // gives 32/16+1 = 3, which is a 7x7 area. The extra chunk covers a range that reaches past
        // the edge of the centre chunk, and the count never drops below 1.
        int chunkRadius = Math.max(1, (int) (range.get() / 16f) + 1);
        // Shifting right by 4 divides by 16 rounding toward negative infinity, so block -1 maps to
        // chunk -1, not 0.
        int ccx = center.getX() >> 4;
        int ccz = center.getZ() >> 4;
        for (int cx = ccx - chunkRadius; cx <= ccx + chunkRadius; cx++) {
            for (int cz = ccz - chunkRadius; cz <= ccz + chunkRadius; cz++) {
                var chunk = mc.level.getChunk(cx, cz);
                if (chunk == null) continue;
                for (BlockEntity be : chunk.getBlockEntities().values()) {
                    if (!isStorage(be)) continue;
                    var pos = be.getBlockPos();
                    // Squared distances are compared to avoid a square root: a range of 32 keeps
                    // blocks whose centre lies within squared distance 1024.
                    if (mc.player.distanceToSqr(Vec3.atCenterOf(pos)) > range.get() * range.get()) continue;
                    // new AABB(pos) is the unit cube of that block, so the outline covers the
                    // whole block.
                    EspRenderer.ScreenBox box = EspRenderer.projectBox(new AABB(pos), esp.camera, esp.matrix, esp.width, esp.height);
                    if (box == null || !box.valid()) continue;
                    ctx.outline((int) box.minX(), (int) box.minY(), (int) box.maxX(), (int) box.maxY(), color.get());
                }
            }
        }
    }
}
