package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

/**
 * Marks nearby spots where hostile mobs can spawn: two air blocks on top of a non-air block, with
 * block light 0. Rescans once a second and projects a marker onto each spot's floor.
 */
public final class SpawnIndicatorModule extends com.prilelor.client.core.Module {
    private final IntSetting radius = addSetting(new IntSetting("Radius", "Horizontal search radius", 8, 2, 16));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Marker colour", 0xFFFF4444));

    private final Scan scan = new Scan();

    public SpawnIndicatorModule() {
        super("Spawn Indicator", "Marks dark spots where mobs can spawn", Category.WORLD);
    }

    @Override
    public void onTick(Minecraft mc) {
        // Layers from four below the feet to two above them.
        scan.update(mc, 1000, radius.get(), -4, 2, pos -> mc.level.getBlockState(pos).isAir()
                && mc.level.getBlockState(pos.above()).isAir()
                && !mc.level.getBlockState(pos.below()).isAir()
                && mc.level.getBrightness(LightLayer.BLOCK, pos) == 0);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        scan.clear();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (BlockPos pos : scan.found) {
            // Just above the floor, at the middle of the block.
            Vec3 floor = new Vec3(pos.getX() + 0.5, pos.getY() + 0.05, pos.getZ() + 0.5);
            EspRenderer.ScreenPos p = EspRenderer.project(floor, esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int x = (int) p.x(), y = (int) p.y();
            ctx.fill(x - 2, y - 2, x + 2, y + 2, color.get());
        }
    }

    /** The blocks near the player that passed a test at the last scan; Structure Waypoints keeps one too. */
    static final class Scan {
        List<BlockPos> found = List.of();
        private long lastScan;

        /**
         * At most once per {@code periodMs}, keeps the positions within {@code r} blocks sideways
         * and {@code dyMin..dyMax} up or down of the player's block that pass {@code test}.
         */
        void update(Minecraft mc, long periodMs, int r, int dyMin, int dyMax, Predicate<BlockPos> test) {
            if (mc == null || mc.level == null || mc.player == null) return;
            long now = System.currentTimeMillis();
            if (now - lastScan < periodMs) return;
            lastScan = now;
            List<BlockPos> out = new ArrayList<>();
            BlockPos center = mc.player.blockPosition();
            for (int dx = -r; dx <= r; dx++)
                for (int dy = dyMin; dy <= dyMax; dy++)
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos pos = center.offset(dx, dy, dz);
                        if (test.test(pos)) out.add(pos);
                    }
            found = out;
        }

        void clear() {
            found = List.of();
            lastScan = 0;
        }
    }
}
