/*
 * Adds two effects when a block breaks. onBreak fires a spark burst into a pooled SparkPool and
 * records a ghost box in a ring of eight slots. renderWorld draws the sparks, then each ghost
 * younger than 0.6 s as a growing, fading box. onBreak returns early while the module is disabled.
 * renderWorld itself has no enabled check and draws whatever the pool and ring still hold.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.SparkPool;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** A burst of sparks where a block breaks — in the block's own colour or a custom one — plus a
 *  ghost box that expands and fades out at the broken position. */
public final class BlockBreakEffects extends Module implements WorldRenderable {

    /**
     * Ring size for ghost boxes; a ninth break within 0.6 s overwrites the oldest one still
     * fading.
     */
    private static final int MAX_GHOSTS = 8;

    public final NumberSetting count = add(new NumberSetting("Count", "Sparks per block", 20, 4, 48, 1));
    public final NumberSetting speed = add(new NumberSetting("Speed", "Burst speed", 3.5, 0.5, 8.0, 0.1, "m/s"));
    public final NumberSetting size = add(new NumberSetting("Size", "Spark size", 0.13, 0.03, 0.3, 0.005));
    public final BoolSetting ghostBox = add(new BoolSetting("Ghost box", "Expanding glowing box where the block was", true));
    public final BoolSetting blockColor = add(new BoolSetting("Block color", "Use the broken block's colour", true));

    /**
     * Both the mode and colour settings are registered through add, and ColorChoice reads them to
     * pick the fallback colour.
     */
    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom colour", 0xFF7AD7FF)));

    private final RandomSource random = RandomSource.create();
    private final SparkPool sparks = new SparkPool(320);
    private final long[] ghostBorn = new long[MAX_GHOSTS];
    private final int[] ghostX = new int[MAX_GHOSTS], ghostY = new int[MAX_GHOSTS], ghostZ = new int[MAX_GHOSTS];
    private final int[] ghostColor = new int[MAX_GHOSTS];
    private int nextGhost;

    public BlockBreakEffects() {
        super("block_break", "Block Break FX", "Sparks and a ghost box when you break blocks", Category.WORLD);
    }

    /** Called when a block is broken. */
    public void onBreak(ClientLevel level, BlockPos pos, BlockState state) {
        if (!isEnabled()) return;
        int mapColor = state.getMapColor(level, pos).col;
        float seconds = System.nanoTime() / 1e9f;
        // The block's map colour is made opaque and brightened; a map colour of 0 falls back to
        // the ColorChoice colour.
        int base = blockColor.isOn() && mapColor != 0
                ? ColorUtil.brighten(0xFF000000 | mapColor, 0.2f)
                : color.color(0f, seconds);
        // Sparks start at the block's horizontal centre, 0.85 above its base, and each one mixes
        // the base colour with white by up to 35%.
        HitEffects.burst(sparks, random,
                pos.getX() + 0.5, pos.getY() + 0.85, pos.getZ() + 0.5,
                count.intValue(), speed.floatValue(), 0.9f, size.floatValue(),
                i -> ColorUtil.mix(base, 0xFFFFFFFF, random.nextFloat() * 0.35f));

        ghostX[nextGhost] = pos.getX();
        ghostY[nextGhost] = pos.getY();
        ghostZ[nextGhost] = pos.getZ();
        ghostColor[nextGhost] = base;
        ghostBorn[nextGhost] = System.nanoTime();
        // Advances the ring index with wrap-around: after slot 7 the next break writes slot 0.
        nextGhost = (nextGhost + 1) % MAX_GHOSTS;
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        // Sparks render even when the ghost box is switched off.
        sparks.render(f, batch, -7f);
        if (!ghostBox.isOn()) return;

        long now = System.nanoTime();
        batch.begin(f);
        for (int g = 0; g < MAX_GHOSTS; g++) {
            // A birth time of 0 marks a slot that no break has written yet.
            if (ghostBorn[g] == 0L) continue;
            // Normalises age to the 0.6 s lifetime: 0.3 s old gives t = 0.5, and the slot stops
            // drawing once t reaches 1.
            float t = (now - ghostBorn[g]) / 1e9f / 0.6f; // 0.6s lifetime
            if (t >= 1f) continue;
            // Half-size is 0.5, exactly one block, plus 0.35 times the eased t, so the box grows
            // outward from the block's own outline.
            float grow = 0.5f + 0.35f * Animation.easeOutCubic(t); // expanding half-size
            float cx = f.rx(ghostX[g] + 0.5), cy = f.ry(ghostY[g] + 0.5), cz = f.rz(ghostZ[g] + 0.5);
            batch.box(cx - grow, cy - grow, cz - grow, cx + grow, cy + grow, cz + grow,
                    ColorUtil.withAlpha(ghostColor[g], (1f - t) * (1f - t)));
        }
        batch.end(NebulaPipelines.BLOCK_GLOW, 2f, 0.15f, f.seconds());
    }
}
