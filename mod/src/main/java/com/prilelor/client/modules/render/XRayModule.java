/*
 * Scans a cube of blocks around the player during ticks, at most once every 1.5 seconds, and keeps
 * each position whose lowercased translation key contains one of a fixed set of substrings. On
 * render, each cached position's block box is projected to screen space and drawn as a tinted fill
 * with an outline. onTick fills the shared cache list and onRender only reads it, so nothing is
 * drawn until the first scan after the gate allows it.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.Module;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class XRayModule extends Module {

    /**
     * The range is truncated to an int in onTick, so 10.5 scans a radius of 10. The cube holds
     * (2r+1)^3 positions, which is 9261 at the default 10 and 274625 at the maximum 32.
     */
    private final FloatSetting range = addSetting(new FloatSetting("Range", "Search radius", 10.0f, 4.0f, 32.0f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Ore colour", 0xFF66FFFF));
    private final BooleanSetting ancientDebris = addSetting(new BooleanSetting("Ancient Debris", "Include ancient debris", true));

    public XRayModule() {
        super("XRay", "Highlights valuable blocks through terrain (singleplayer)", Category.RENDER);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc) || mc.level == null || mc.player == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastScan starts at 0, so the first allowed tick always scans. After that, scans run at
        // most once per 1500 ms, and the previous cache keeps being drawn in between.
        if (now - lastScan < 1500) {
            return;
        }
        lastScan = now;
        // Clearing before the scan drops positions that no longer match or have left the range.
        cache.clear();
        BlockPos center = mc.player.blockPosition();
        int r = range.get().intValue();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState state = mc.level.getBlockState(pos);
                    if (state.isAir()) {
                        continue;
                    }
                    // Matching uses the lowercased description id rather than block identity, so
                    // any block whose id contains one of the substrings qualifies.
                    String name = state.getBlock().getDescriptionId().toLowerCase();
                    if (valuable(name, ancientDebris.get())) {
                        cache.add(pos);
                    }
                }
            }
        }
    }

    /**
     * Any id containing one of these substrings counts, so storage blocks such as gold blocks
     * match as well as ores. "debris" is tested only when the Ancient Debris setting is on.
     */
    private static boolean valuable(String name, boolean debris) {
        return name.contains("ore")
                || name.contains("diamond")
                || name.contains("emerald")
                || name.contains("gold")
                || name.contains("lapis")
                || (debris && name.contains("debris"));
    }

    /**
     * Written only by onTick and read by onRender. It holds the result of the most recent
     * completed scan.
     */
    private final List<BlockPos> cache = new ArrayList<>();
    private long lastScan;

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (!AutomationGate.allowed(mc) || mc.player == null) {
            return;
        }
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) {
            return;
        }
        for (BlockPos pos : cache) {
            EspRenderer.ScreenBox box = EspRenderer.projectBox(
                    new AABB(pos), esp.camera, esp.matrix, esp.width, esp.height);
            // Positions whose box projectBox returns as null, or reports as not valid, are skipped
            // for this frame.
            if (box == null || !box.valid()) {
                continue;
            }
            // The fill keeps the chosen RGB but forces alpha to 0x33, so the default 0xFF66FFFF
            // fills as 0x3366FFFF while the outline uses the full colour.
            ctx.fill((int) box.minX(), (int) box.minY(), (int) box.maxX(), (int) box.maxY(),
                    0x33000000 | (color.get() & 0x00FFFFFF));
            ctx.outline((int) box.minX(), (int) box.minY(), (int) box.maxX(), (int) box.maxY(), color.get());
        }
    }
}
