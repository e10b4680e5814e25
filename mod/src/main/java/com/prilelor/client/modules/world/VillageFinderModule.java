/*
 * Each frame makes two passes and stores nothing between them. The first covers the entities
 * listed for rendering and marks live, non-zombie ones whose class name contains "villager" within
 * the range. The second covers the block entities of a square of chunks around the player and
 * marks those whose class name contains "bell". Both draw through marker, which projects a world
 * point to the screen and labels it with its distance; Structure Waypoints calls marker as well.
 */
package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

/**
 * Marks signs of a village in the loaded chunks around the player, villagers and bells, with
 * their distance. Both are recognised by class name, as the ESP modules do.
 */
public final class VillageFinderModule extends com.prilelor.client.core.Module {
    private final FloatSetting range = addSetting(new FloatSetting("Range", "Search radius in blocks", 96f, 16f, 192f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Marker colour", 0xFF77DD55));

    public VillageFinderModule() {
        super("Village Finder", "Marks villagers and bells with distance", Category.WORLD);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.player == null || mc.font == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        float r = range.get();
        for (Entity entity : mc.level.entitiesForRendering()) {
            // The test is a substring match on the lower-cased simple class name, so any entity
            // class whose name contains "villager" counts.
            String type = entity.getClass().getSimpleName().toLowerCase();
            // Zombie villagers are not a sign of a living village.
            if (!type.contains("villager") || type.contains("zombie") || !entity.isAlive()) continue;
            if (mc.player.distanceTo(entity) > r) continue;
            // The marker sits half a block above the eyes so it clears the head.
            marker(ctx, mc, esp, entity.getEyePosition().add(0, 0.5, 0), "Villager", color.get());
        }
        BlockPos center = mc.player.blockPosition();
        // cr is the chunk radius: range 96 gives 96 / 16 + 1 = 7, a 15 by 15 square of chunks; the
        // extra chunk covers a player standing off a chunk's centre.
        int cr = Math.max(1, (int) (r / 16f) + 1);
        // The shift by 4 is floor division by 16, so x = -1 falls in chunk -1, not 0.
        for (int cx = (center.getX() >> 4) - cr; cx <= (center.getX() >> 4) + cr; cx++) {
            for (int cz = (center.getZ() >> 4) - cr; cz <= (center.getZ() >> 4) + cr; cz++) {
                LevelChunk chunk = mc.level.getChunk(cx, cz);
                if (chunk == null) continue;
                for (BlockEntity be : chunk.getBlockEntities().values()) {
                    if (!be.getClass().getSimpleName().toLowerCase().contains("bell")) continue;
                    Vec3 at = Vec3.atCenterOf(be.getBlockPos());
                    // Squared distances skip a square root; at range 96 the limit is 9216.
                    if (mc.player.distanceToSqr(at) > r * r) continue;
                    marker(ctx, mc, esp, at, "Bell", color.get());
                }
            }
        }
    }

    /** A square marker at {@code at} with the label and its distance from the player, e.g. "Bell 6m". */
    static void marker(GuiGraphicsExtractor ctx, Minecraft mc, EspContext esp, Vec3 at, String label, int argb) {
        EspRenderer.ScreenPos p = EspRenderer.project(at, esp.camera, esp.matrix, esp.width, esp.height);
        // A point with no screen position gets neither square nor label.
        if (p == null) return;
        int sx = (int) p.x();
        int sy = (int) p.y();
        // A 6-pixel square centred on the point; the label starts 6 pixels right of it and 4 up.
        ctx.fill(sx - 3, sy - 3, sx + 3, sy + 3, argb);
        // The distance is from the player's eyes and rounded by %.0f, so 6.4 blocks prints "Bell
        // 6m".
        ctx.text(mc.font, String.format("%s %.0fm", label, at.distanceTo(mc.player.getEyePosition())), sx + 6, sy - 4, argb);
    }
}
