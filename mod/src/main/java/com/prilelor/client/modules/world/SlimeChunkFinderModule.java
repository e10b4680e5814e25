package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.NotificationManager;
import com.prilelor.client.util.EspContext;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Outlines the slime chunks around the player at foot level. Which chunks are slime chunks follows
 * from the world seed, which the client only knows in singleplayer, so elsewhere this draws
 * nothing.
 */
public final class SlimeChunkFinderModule extends com.prilelor.client.core.Module {
    private final IntSetting radius = addSetting(new IntSetting("Radius", "Chunks searched around yours", 4, 1, 8));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Slime chunk colour", 0xFF66FF66));

    public SlimeChunkFinderModule() {
        super("Slime Chunk Finder", "Outlines slime chunks (singleplayer)", Category.WORLD);
    }

    /**
     * The game's documented slime chunk rule: a Random seeded from the world seed and the chunk
     * coordinates returns 0 from nextInt(10), so one chunk in ten qualifies.
     */
    static boolean isSlimeChunk(long seed, int chunkX, int chunkZ) {
        long mixed = seed
                + (long) (chunkX * chunkX * 0x4c1906)
                + (long) (chunkX * 0x5ac0db)
                + (long) (chunkZ * chunkZ) * 0x4307a7L
                + (long) (chunkZ * 0x5f24f);
        return new Random(mixed ^ 0x3ad8025fL).nextInt(10) == 0;
    }

    @Override
    protected void onEnable(Minecraft mc) {
        if (mc != null && mc.level != null && mc.getSingleplayerServer() == null) {
            NotificationManager.push("Slime chunks need the world seed (singleplayer only)");
        }
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.level == null) return;
        MinecraftServer server = mc.getSingleplayerServer();
        // Slime chunks exist only in the overworld.
        if (server == null || mc.level.dimension() != Level.OVERWORLD) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        long seed = server.overworld().getSeed();
        BlockPos feet = mc.player.blockPosition();
        int pcx = feet.getX() >> 4;
        int pcz = feet.getZ() >> 4;
        double y = feet.getY();
        int r = radius.get();
        for (int cx = pcx - r; cx <= pcx + r; cx++) {
            for (int cz = pcz - r; cz <= pcz + r; cz++) {
                if (isSlimeChunk(seed, cx, cz)) ChunkBordersModule.chunkEdges(ctx, esp, cx * 16.0, cz * 16.0, y, color.get());
            }
        }
    }
}
