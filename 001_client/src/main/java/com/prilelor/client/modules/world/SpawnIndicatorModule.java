package com.prilelor.client.modules.world;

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
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

/**
 * Marks nearby spots where hostile mobs can spawn: two air blocks on top of a non-air block, with
 * block light 0. Rescans once a second and projects a marker onto each spot's floor.
 */
public final class SpawnIndicatorModule extends com.prilelor.client.core.Module {
    private final IntSetting radius = addSetting(new IntSetting("Radius", "Horizontal search radius", 8, 2, 16));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Marker colour", 0xFFFF4444));

    private final List<BlockPos> cache = new ArrayList<>();
    private long lastScan;

    public SpawnIndicatorModule() {
        super("Spawn Indicator", "Marks dark spots where mobs can spawn", Category.WORLD);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.level == null || mc.player == null) return;
        long now = System.currentTimeMillis();
        if (now - lastScan < 1000) return;
        lastScan = now;
        cache.clear();
        BlockPos center = mc.player.blockPosition();
        int r = radius.get();
        // Layers from four below the feet to two above them.
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -4; dy <= 2; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (mc.level.getBlockState(pos).isAir()
                            && mc.level.getBlockState(pos.above()).isAir()
                            && !mc.level.getBlockState(pos.below()).isAir()
                            && mc.level.getBrightness(LightLayer.BLOCK, pos) == 0) {
                        cache.add(pos);
                    }
                }
    }

    @Override
    protected void onDisable(Minecraft mc) {
        cache.clear();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (BlockPos pos : cache) {
            // Just above the floor, at the middle of the block.
            Vec3 floor = new Vec3(pos.getX() + 0.5, pos.getY() + 0.05, pos.getZ() + 0.5);
            EspRenderer.ScreenPos p = EspRenderer.project(floor, esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int x = (int) p.x(), y = (int) p.y();
            ctx.fill(x - 2, y - 2, x + 2, y + 2, color.get());
        }
    }
}
