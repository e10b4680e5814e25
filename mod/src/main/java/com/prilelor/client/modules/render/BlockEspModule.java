/*
 * Finds blocks within a cube around the player whose description id contains the filter text,
 * ignoring case, and draws a translucent box with an outline over each one. onTick rebuilds the
 * shared cache list at most once per 1500 ms, and onRender only reads that list. Drawn boxes can
 * therefore be up to 1.5 seconds behind the world. An empty filter leaves the cache empty, so
 * nothing is drawn.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.StringSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Renders 2D boxes around blocks whose description id contains a filter fragment. Rescans a bounded
 * cube around the player at most every 1.5 seconds and caches matches.
 */
public final class BlockEspModule extends com.prilelor.client.core.Module {
    private final StringSetting filter;
    private final ColorSetting  color;
    private final FloatSetting  range;

    /**
     * Positions matched by the last scan. Each scan clears it first, and onRender reads it every
     * frame.
     */
    private final List<BlockPos> cache = new ArrayList<>();
    /**
     * Wall-clock millis of the last scan. Because it starts at 0, the first tick with a level and
     * player scans at once.
     */
    private long lastScan;

    public BlockEspModule() {
        super("Block ESP", "Highlights blocks matching a name filter", Category.RENDER);
        filter = addSetting(new StringSetting("Filter", "Block name fragment", "ore"));
        color  = addSetting(new ColorSetting("Color", "Block colour", 0xFF66FFAA));
        range  = addSetting(new FloatSetting("Range", "Search radius", 16f, 4f, 48f));
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.level == null || mc.player == null) return;
        long now = System.currentTimeMillis();
        // Ticks within 1500 ms of the last scan return here and keep the previous cache.
        if (now - lastScan < 1500) return;
        lastScan = now;
        // The cache is cleared before the empty-filter check, so blanking the filter empties the
        // results on the next scan.
        cache.clear();
        // Both the query and the description id are lowercased, which makes the match
        // case-insensitive.
        String query = filter.get().toLowerCase();
        if (query.isEmpty()) return;
        BlockPos center = mc.player.blockPosition();
        // The range is truncated to an int: 16.9 gives r = 16, a cube 33 blocks per side, or
        // 35,937 block lookups per scan.
        int r = range.get().intValue();
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState state = mc.level.getBlockState(pos);
                    // Air is skipped before the string test.
                    if (state.isAir()) continue;
                    if (state.getBlock().getDescriptionId().toLowerCase().contains(query)) {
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
            EspRenderer.ScreenBox box = EspRenderer.projectBox(new AABB(pos), esp.camera, esp.matrix, esp.width, esp.height);
            if (box == null || !box.valid()) continue;
            // The fill keeps the RGB of the colour and sets alpha to 0x22: 0xFF66FFAA becomes
            // 0x2266FFAA. The outline then uses the full colour.
            ctx.fill((int) box.minX(), (int) box.minY(), (int) box.maxX(), (int) box.maxY(), (color.get() & 0x00FFFFFF) | 0x22000000);
            ctx.outline((int) box.minX(), (int) box.minY(), (int) box.maxX(), (int) box.maxY(), color.get());
        }
    }
}
