package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;
import com.prilelor.client.util.Render2D;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Shows the 16x16 chunk grid: the current chunk's edges at foot level, and vertical lines at the
 * chunk corners around the player.
 */
public final class ChunkBordersModule extends com.prilelor.client.core.Module {
    private final IntSetting radius = addSetting(new IntSetting("Radius", "Chunks around yours that get corner lines", 1, 0, 3));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Border colour", 0xFFFFAA33));
    private final ColorSetting currentColor = addSetting(new ColorSetting("Current Color", "Colour of your own chunk's edges", 0xFF55FFFF));

    public ChunkBordersModule() {
        super("Chunk Borders", "Chunk boundary lines", Category.WORLD);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        BlockPos feet = mc.player.blockPosition();
        int x0 = (feet.getX() >> 4) << 4;
        int z0 = (feet.getZ() >> 4) << 4;
        double y = feet.getY();
        int r = radius.get();
        for (int cx = -r; cx <= r + 1; cx++) {
            for (int cz = -r; cz <= r + 1; cz++) {
                double x = x0 + cx * 16;
                double z = z0 + cz * 16;
                worldLine(ctx, esp, new Vec3(x, y - 16, z), new Vec3(x, y + 16, z), color.get());
            }
        }
        chunkEdges(ctx, esp, x0, z0, y, currentColor.get());
    }

    /** The four edges of the chunk whose north-west corner is {@code x0, z0}, at height {@code y}. */
    static void chunkEdges(GuiGraphicsExtractor ctx, EspContext esp, double x0, double z0, double y, int argb) {
        worldLine(ctx, esp, new Vec3(x0, y, z0), new Vec3(x0 + 16, y, z0), argb);
        worldLine(ctx, esp, new Vec3(x0 + 16, y, z0), new Vec3(x0 + 16, y, z0 + 16), argb);
        worldLine(ctx, esp, new Vec3(x0 + 16, y, z0 + 16), new Vec3(x0, y, z0 + 16), argb);
        worldLine(ctx, esp, new Vec3(x0, y, z0 + 16), new Vec3(x0, y, z0), argb);
    }

    /**
     * Draws a world-space line in 2-block pieces, so the parts in front of the camera still show
     * when the rest of the line is behind it.
     */
    private static void worldLine(GuiGraphicsExtractor ctx, EspContext esp, Vec3 a, Vec3 b, int argb) {
        int pieces = Math.max(1, (int) Math.ceil(a.distanceTo(b) / 2.0));
        EspRenderer.ScreenPos prev = EspRenderer.project(a, esp.camera, esp.matrix, esp.width, esp.height);
        for (int i = 1; i <= pieces; i++) {
            double t = i / (double) pieces;
            Vec3 point = new Vec3(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
            EspRenderer.ScreenPos next = EspRenderer.project(point, esp.camera, esp.matrix, esp.width, esp.height);
            if (EspRenderer.validLine(prev, next, esp.width, esp.height)) {
                Render2D.line(ctx, (int) prev.x(), (int) prev.y(), (int) next.x(), (int) next.y(), 1, argb);
            }
            prev = next;
        }
    }
}
