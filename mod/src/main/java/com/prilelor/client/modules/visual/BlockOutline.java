/*
 * Draws an animated box around the block under the crosshair on each world frame. renderWorld
 * reads the hit block's shape bounds into target and eases current toward it, using the time since
 * the previous call. It also eases shownColor toward targetColor, and fades alpha in or out
 * depending on whether a block with a non-empty shape is targeted. The eased box then goes to the
 * glow batch between begin and end, with the line width and fill settings. The arrays, colours,
 * alpha and timestamp persist between calls, so the motion relies on renderWorld running once per
 * frame.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The block selection overlay with a level above a plain outline: the box
 * smoothly glides when the crosshair moves to a new block, its edges glow,
 * and it optionally tints with the targeted block's colour.
 */
public final class BlockOutline extends Module implements WorldRenderable {

    public final NumberSetting lineWidth =
            add(new NumberSetting("Line width", "Edge thickness in pixels", 2.0, 0.5, 6.0, 0.25, "px"));

    public final NumberSetting fill =
            add(new NumberSetting("Fill", "Face fill opacity", 0.12, 0.0, 0.6, 0.01));

    public final NumberSetting smoothness =
            add(new NumberSetting("Smoothness", "How fast the box glides to the new block", 18.0, 4.0, 40.0, 1.0));

    public final BoolSetting blockColor =
            add(new BoolSetting("Block color", "Tint with the colour of the targeted block", false));

    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom outline colour", 0xFF5AA0FF)));

    /**
     * Six box coordinates, min x, y, z then max x, y, z; current is the drawn box and target the
     * one it eases toward. When nothing is targeted, target keeps the last block's box, so the
     * outline fades out in place.
     */
    private final double[] current = new double[6];
    private final double[] target = new double[6];
    private float alpha;
    private int targetColor = -1;
    private int shownColor = -1;
    /**
     * nanoTime of the previous frame; 0 means no frame has run yet.
     */
    private long last;

    public BlockOutline() {
        super("block_outline", "Block Outline", "Animated glowing selection box that glides between blocks",
                Category.WORLD, true, false);
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        Minecraft mc = Minecraft.getInstance();
        long now = System.nanoTime();
        // Seconds since the last frame. It is 0 on the first call and capped at 0.1 s, so a stall
        // cannot move the box the whole way in one step.
        float dt = last == 0L ? 0f : Math.min((now - last) / 1_000_000_000f, 0.1f);
        last = now;

        boolean visible = false;
        if (mc.level != null && mc.hitResult instanceof BlockHitResult hit
                && hit.getType() == HitResult.Type.BLOCK) {
            BlockState state = mc.level.getBlockState(hit.getBlockPos());
            VoxelShape shape = state.getShape(mc.level, hit.getBlockPos());
            if (!shape.isEmpty()) {
                // Shape bounds are block-local, so they are moved to the block position and grown
                // by 0.004 on every side, which puts the edges just outside the faces.
                AABB box = shape.bounds().move(hit.getBlockPos()).inflate(0.004);
                target[0] = box.minX;
                target[1] = box.minY;
                target[2] = box.minZ;
                target[3] = box.maxX;
                target[4] = box.maxY;
                target[5] = box.maxZ;
                int mapColor = state.getMapColor(mc.level, hit.getBlockPos()).col;
                // A map colour of 0 falls back to the chosen colour; any other map colour is made
                // opaque and brightened.
                targetColor = blockColor.isOn() && mapColor != 0
                        ? ColorUtil.brighten(0xFF000000 | mapColor, 0.25f)
                        : color.color(0, f.seconds());
                visible = true;
            }
        }

        // Snap on first appearance so the box does not fly in from the origin.
        if (visible && alpha < 0.02f) {
            System.arraycopy(target, 0, current, 0, 6);
            shownColor = targetColor;
        }

        // Frame-rate independent easing. With smoothness 18 and dt of 1/60 s, k = 1 - e^-0.3 ≈
        // 0.26, so each frame closes about a quarter of the remaining gap. A dt of 0 gives k 0.
        float k = 1f - (float) Math.exp(-smoothness.floatValue() * dt);
        for (int i = 0; i < 6; i++) {
            current[i] += (target[i] - current[i]) * k;
        }
        shownColor = ColorUtil.mix(shownColor, targetColor, k);
        // Alpha eases toward 1 or 0 at a fixed rate of 14; at 60 fps it covers about 21% of the
        // remaining distance each frame.
        alpha += ((visible ? 1 : 0) - alpha) * (1f - (float) Math.exp(-14f * dt));

        // The easing above has already run, so a hidden HUD or a finished fade-out does not freeze
        // the animation state.
        if (alpha < 0.01f || mc.gui.hud.isHidden()) {
            return;
        }
        batch.begin(f);
        // Each coordinate goes through the frame's rx, ry or rz before reaching the batch, and the
        // colour carries the current fade.
        batch.box(f.rx(current[0]), f.ry(current[1]), f.rz(current[2]),
                f.rx(current[3]), f.ry(current[4]), f.rz(current[5]),
                ColorUtil.withAlpha(shownColor, alpha));
        batch.end(NebulaPipelines.BLOCK_GLOW, lineWidth.floatValue(), fill.floatValue(), f.seconds());
    }
}
