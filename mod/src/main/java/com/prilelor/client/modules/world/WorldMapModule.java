package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Large north-up map of the loaded terrain around the player: a grid of {@value #CELLS} by
 * {@value #CELLS} cells, each coloured by the map colour of the topmost block of the column at
 * its centre. Resampled every two seconds.
 */
public final class WorldMapModule extends HudModule {
    private static final int CELLS = 41;
    private static final int CELL_PX = 4;

    private final IntSetting range = addSetting(new IntSetting("Range", "Blocks from the player to the map edge", 96, 32, 256));

    private final Terrain terrain = new Terrain();

    public WorldMapModule() {
        super("World Map", "Top-down map of loaded terrain", Category.WORLD, 12, 3060);
    }

    @Override
    public void onTick(Minecraft mc) {
        // Range 96 spreads 41 cells 5 blocks apart, so the map spans about 200 blocks.
        terrain.update(mc, CELLS, Math.max(1, Math.round(2f * range.get() / CELLS)), 2000);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        terrain.clear();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        int x = px();
        int y = py();
        int size = CELLS * CELL_PX;
        ctx.fill(x - 4, y - 16, x + size + 4, y + size + 4, 0xC0101018);
        ctx.text(mc.font, "WORLD MAP", x, y - 12, ThemeManager.accent());
        ctx.text(mc.font, "N", x + size / 2 - 2, y - 12, 0xFFFFFFFF);
        terrain.draw(ctx, x, y, CELL_PX);
        // The player sits in the centre cell.
        int c = CELLS / 2 * CELL_PX;
        ctx.fill(x + c, y + c, x + c + CELL_PX, y + c + CELL_PX, 0xFFFFFFFF);
        ctx.outline(x - 1, y - 1, x + size + 1, y + size + 1, ThemeManager.accent());
    }

    /** The last top-down sample of the terrain around the player; the Minimap keeps one too. */
    static final class Terrain {
        private int[] colors = new int[0];
        /** Cells per side of the last sample; 0 before the first. */
        int cells;
        private long lastSample;

        /**
         * Samples a square of {@code cells} by {@code cells} columns centred on the player, row by
         * row from north to south, {@code step} blocks apart, at most once per {@code periodMs}.
         * Each entry is the opaque map colour of the first non-air block found from 32 above the
         * player's feet down to 64 below them, or 0 when the column is all air there (unloaded or
         * void).
         */
        void update(Minecraft mc, int cells, int step, long periodMs) {
            if (mc == null || mc.level == null || mc.player == null) return;
            long now = System.currentTimeMillis();
            if (now - lastSample < periodMs) return;
            lastSample = now;
            int[] out = new int[cells * cells];
            BlockPos feet = mc.player.blockPosition();
            int half = cells / 2;
            for (int row = 0; row < cells; row++) {
                for (int col = 0; col < cells; col++) {
                    int x = feet.getX() + (col - half) * step;
                    int z = feet.getZ() + (row - half) * step;
                    for (int y = feet.getY() + 32; y >= feet.getY() - 64; y--) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = mc.level.getBlockState(pos);
                        if (!state.isAir()) {
                            out[row * cells + col] = 0xFF000000 | state.getMapColor(mc.level, pos).col;
                            break;
                        }
                    }
                }
            }
            colors = out;
            this.cells = cells;
        }

        void clear() {
            colors = new int[0];
            cells = 0;
            lastSample = 0;
        }

        /** Draws the cells, merging equal neighbours in a row into one fill; 0 cells are skipped. */
        void draw(GuiGraphicsExtractor ctx, int x, int y, int cellPx) {
            for (int row = 0; row < cells; row++) {
                int col = 0;
                while (col < cells) {
                    int argb = colors[row * cells + col];
                    int end = col + 1;
                    while (end < cells && colors[row * cells + end] == argb) end++;
                    if (argb != 0) {
                        ctx.fill(x + col * cellPx, y + row * cellPx, x + end * cellPx, y + (row + 1) * cellPx, argb);
                    }
                    col = end;
                }
            }
        }
    }
}
