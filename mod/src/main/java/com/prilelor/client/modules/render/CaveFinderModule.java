/*
 * Every 2000 ms, samples a coarse grid below the player for air blocks with a non-air block
 * directly above, the underside of a ceiling, and caches them. onRender draws a 4x4 marker at each
 * cached block's projected centre. Results can therefore be up to two seconds old.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Flags air blocks below the player that have a non-air block above them — likely caves.
 * Uses a coarse grid scan near the player and projects matches as markers.
 */
public final class CaveFinderModule extends com.prilelor.client.core.Module {
    private final IntSetting radius;
    private final IntSetting depth;
    private final ColorSetting color;

    /**
     * Matches from the last scan. Each scan clears it, and onRender reads it.
     */
    private final List<BlockPos> cache = new ArrayList<>();
    private long lastScan;

    public CaveFinderModule() {
        super("Cave Finder", "Highlights underground caves", Category.RENDER);
        radius = addSetting(new IntSetting("Radius", "Horizontal search radius", 12, 4, 32));
        depth  = addSetting(new IntSetting("Depth", "How far below the player to scan", 24, 4, 64));
        color  = addSetting(new ColorSetting("Color", "Cave marker colour", 0xFF55AAFF));
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.level == null || mc.player == null) return;
        long now = System.currentTimeMillis();
        // Ticks within 2000 ms of the last scan return and keep the cache.
        if (now - lastScan < 2000) return;
        lastScan = now;
        cache.clear();
        BlockPos center = mc.player.blockPosition();
        int r = radius.get();
        // Steps of 2 sample every other column and layer. The vertical range runs from -depth to
        // -3, so the layers just below the feet are never checked. With radius 12 and depth 24
        // this gives 13 x 11 x 13 = 1,859 cells, two block lookups each.
        for (int dx = -r; dx <= r; dx += 2)
            for (int dy = -depth.get(); dy <= -3; dy += 2)
                for (int dz = -r; dz <= r; dz += 2) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    // The cell must be air and the block above it must not be; solid-over-air is
                    // what marks it.
                    if (mc.level.getBlockState(pos).isAir()
                            && !mc.level.getBlockState(pos.above()).isAir()) {
                        cache.add(pos);
                    }
                }
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (BlockPos pos : cache) {
            // The marker is projected from the middle of the block, not its corner.
            EspRenderer.ScreenPos p = EspRenderer.project(Vec3.atCenterOf(pos), esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int x = (int) p.x(), y = (int) p.y();
            ctx.fill(x - 2, y - 2, x + 2, y + 2, color.get());
        }
    }
}
