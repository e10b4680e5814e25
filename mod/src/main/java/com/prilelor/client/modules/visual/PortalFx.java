package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Particle effects for portals. Scans for nether portals and end portals near
 * the player and renders, per portal:
 *
 * <ul>
 * <li><b>Wisps</b> — glowing billboards spiralling up out of the portal.</li>
 * <li><b>Base aura</b> — glowing pad under the portal.</li>
 * </ul>
 *
 * A faint screen-edge tint is drawn on the HUD when the player is close to a
 * portal. Portal detection runs on the client tick and is cached, so the
 * render path only draws what it found.
 */
public final class PortalFx extends com.prilelor.client.modules.Module implements WorldRenderable {

    /**
     * Bounds the cached arrays; the scan stops as soon as this many portals are found.
     */
    private static final int MAX_PORTALS = 6;
    /**
     * The HUD tint fades linearly to zero at this distance in blocks.
     */
    private static final float TINT_RANGE = 4.0F;

    public final NumberSetting scanRange = add(new NumberSetting("Scan range", "How far portals are searched", 10, 4, 16, 1, "m"));
    public final NumberSetting wisps = add(new NumberSetting("Wisps", "Spirits per portal", 6, 2, 12, 1));
    public final NumberSetting size = add(new NumberSetting("Size", "Wisp and aura size", 1.0, 0.5, 2.0, 0.05, "x"));
    public final NumberSetting brightness = add(new NumberSetting("Brightness", "Glow strength", 1.0, 0.2, 2.0, 0.05));
    public final BoolSetting endPortals = add(new BoolSetting("End portals", "Teal shimmer above end portals", true));
    public final BoolSetting baseAura = add(new BoolSetting("Base aura", "Glowing pad under the portal", true));
    public final BoolSetting ambientTint = add(new BoolSetting("Ambient tint", "Faint edge glow when standing in a portal", true));

    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom wisp colour", 0xFFB45CFF)));

    // Cached portal geometry, rebuilt on the tick.
    private final double[] px = new double[MAX_PORTALS], py = new double[MAX_PORTALS], pz = new double[MAX_PORTALS];
    /** In-plane horizontal unit vector and the face normal. */
    private final double[] axx = new double[MAX_PORTALS], axz = new double[MAX_PORTALS];
    private final double[] ppx = new double[MAX_PORTALS], ppz = new double[MAX_PORTALS];
    private final boolean[] isEnd = new boolean[MAX_PORTALS];
    private int portals;
    private float nearestDist = Float.MAX_VALUE;

    /**
     * Starting below zero makes the very first tick scan straight away.
     */
    private int scanCooldown = -1;

    public PortalFx() {
        super("portal_fx", "Portal FX", "Spiralling wisps around nether and end portals",
                Category.WORLD, true, false);
    }

    @Override
    public void onTick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        ClientLevel level = mc.level;
        if (p == null || level == null) {
            portals = 0;
            nearestDist = Float.MAX_VALUE;
            return;
        }
        // Scanning the volume block by block is costly; only rescan every 20 ticks.
        if (scanCooldown > 0) {
            scanCooldown--;
            return;
        }
        // A cooldown of 20 lets 20 ticks pass without scanning, so the scan runs on every 21st
        // tick.
        scanCooldown = 20;

        portals = 0;
        nearestDist = Float.MAX_VALUE;
        int range = scanRange.intValue();
        BlockPos base = p.blockPosition();
        // Vertical reach is capped at 12 while horizontal uses the full range. Range 16 scans 25 ×
        // 33 × 33 = 27,225 blocks.
        int reach = Math.min(range, 12);
        // Rows are scanned from the lowest layer up, so once the cap is hit, portals higher up are
        // dropped.
        for (int dy = -reach; dy <= reach && portals < MAX_PORTALS; dy++) {
            for (int dx = -range; dx <= range && portals < MAX_PORTALS; dx++) {
                for (int dz = -range; dz <= range && portals < MAX_PORTALS; dz++) {
                    BlockPos pos = base.offset(dx, dy, dz);
                    BlockState state = level.getBlockState(pos);
                    boolean nether = state.is(Blocks.NETHER_PORTAL);
                    boolean end = endPortals.isOn() && state.is(Blocks.END_PORTAL);
                    if (!nether && !end) continue;
                    // One marker per portal: the bottom-most block of its plate.
                    BlockState below = level.getBlockState(pos.below());
                    if (below.is(Blocks.NETHER_PORTAL) || below.is(Blocks.END_PORTAL)) continue;

                    // An X-axis nether portal's plate runs east-west, so its in-plane direction is
                    // east; otherwise it is south.
                    Direction axis = nether
                            ? (state.getValue(NetherPortalBlock.AXIS) == Direction.Axis.X ? Direction.EAST : Direction.SOUTH)
                            : Direction.EAST;
                    // Only the first block along the in-plane axis counts, so a
                    // wide portal isn't reported once per column.
                    BlockState neighbour = level.getBlockState(pos.relative(axis.getOpposite()));
                    if (neighbour.is(Blocks.NETHER_PORTAL) || neighbour.is(Blocks.END_PORTAL)) continue;
                    // An end portal's plate is flat, so only its first row along north-south counts.
                    if (end && level.getBlockState(pos.north()).is(Blocks.END_PORTAL)) continue;

                    // Distance is measured to the centre of the marker block's bottom face.
                    float dist = (float) Math.sqrt(p.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5));
                    nearestDist = Math.min(nearestDist, dist);

                    int i = portals++;
                    px[i] = pos.getX() + 0.5;
                    py[i] = pos.getY();
                    pz[i] = pos.getZ() + 0.5;
                    // A step of EAST is (1, 0) and SOUTH is (0, 1); swapping the components below
                    // gives the horizontal face normal.
                    axx[i] = axis.getStepX();
                    axz[i] = axis.getStepZ();
                    // Perpendicular (face normal).
                    ppx[i] = axis.getStepZ();
                    ppz[i] = axis.getStepX();
                    isEnd[i] = end;
                }
            }
        }

        if (portals >= MAX_PORTALS) {
            nearestDist = Math.min(nearestDist,
                    (float) Math.sqrt(p.distanceToSqr(px[0], py[0], pz[0])));
        }
    }

    @Override
    public void renderWorld(WorldFrame frame, GlowBatch batch) {
        // Only the first portals entries of the arrays are valid; the rest may hold data from an
        // earlier scan.
        if (portals == 0) return;
        float t = System.nanoTime() / 1_000_000_000f;
        float sz = size.floatValue();
        float br = brightness.floatValue();

        // Pulsing base pads — one batch, soft glow beneath every portal.
        if (baseAura.isOn()) {
            batch.begin(frame);
            for (int i = 0; i < portals; i++) {
                // Pulse swings between 0.5 and 1.0; the i * 2.4 term keeps neighbouring portals
                // out of step.
                float pulse = 0.75f + 0.25f * Mth.sin(t * 1.6f + i * 2.4f);
                // End portals use a fixed teal colour and ignore the colour choice.
                int color = isEnd[i] ? 0xFF5CE8B8 : this.color.color(0.5f, t);
                batch.flat(frame.rx(px[i]), frame.ry(py[i] + 0.06),
                        frame.rz(pz[i]), 1.0F * sz, ColorUtil.withAlpha(color, 0.22f * br * pulse));
            }
            batch.end(NebulaPipelines.GLOW_RING, 0.85f, 0.4f, 0.3f);
        }

        // Wisps rising out of each portal, drawn as glowing sparks.
        int n = wisps.intValue();
        // All wisps of all portals go into this one batch, flushed once after the loops.
        batch.begin(frame);
        for (int i = 0; i < portals; i++) {
            int color = isEnd[i] ? 0xFF5CE8B8 : this.color.color(0.5f, t);
            for (int j = 0; j < n; j++) {
                // The golden-ratio step spreads wisps through their cycle, and i * 0.37 offsets
                // each portal's swarm.
                float phase = j * 0.618f + i * 0.37f;
                // Lifetimes cycle 2.6, 3.15 and 3.7 seconds, so wisps don't respawn in lockstep.
                float period = 2.6f + (j % 3) * 0.55f;
                // Floored modulo into [0, 1).
                float p = ((t / period + phase) % 1f + 1f) % 1f;
                // Fade is 0 at birth and death and peaks at 1 halfway up, so wisps appear and
                // vanish smoothly.
                float fade = Mth.sin(p * Mth.PI);
                if (isEnd[i]) {
                    // Wisps curling up out of the void.
                    float side = Mth.sin(p * 9 + phase * 12) * 0.28f;
                    float spin = Mth.cos(p * 5 + phase * 7) * 0.30f * sz;
                    float x = (float) (px[i] + axx[i] * side * sz + ppx[i] * spin);
                    float z = (float) (pz[i] + axz[i] * side * sz + ppz[i] * spin);
                    // End wisps climb 0.55 blocks over a lifetime; nether wisps climb 1.9.
                    float y = (float) (py[i] + 0.12f + p * 0.55f);
                    batch.billboard(frame.rx(x), frame.ry(y),
                            frame.rz(z), 0.055F * sz * (1f + 0.3f * fade),
                            ColorUtil.withAlpha(color, 0.8f * fade * br));
                } else {
                    // Swirling swarm drifting around and upward.
                    float ang = phase * (float) Math.PI * 2f + p * 7.5f;
                    float along = Mth.cos(ang) * 0.55f;
                    float spin = Mth.sin(ang) * 0.16f;
                    // Taper the orbit as it rises.
                    float r = 1f - p * 0.7f;
                    float x = (float) (px[i] + (axx[i] * along + ppx[i] * spin) * sz * r);
                    float z = (float) (pz[i] + (axz[i] * along + ppz[i] * spin) * sz * r);
                    float y = (float) (py[i] + 0.10f + p * 1.9f);
                    batch.billboard(frame.rx(x), frame.ry(y),
                            frame.rz(z), 0.06F * sz * (1f + 0.35f * fade),
                            ColorUtil.withAlpha(color, 0.85f * fade * br));
                }
            }
        }
        batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);
    }

    /** Faint screen-edge glow when standing close to / inside a portal. */
    public void renderHud(GuiGraphicsExtractor gui) {
        Minecraft mc = Minecraft.getInstance();
        // With no portal found, nearestDist stays at Float.MAX_VALUE, so the tint is skipped.
        if (!ambientTint.isOn() || mc.gui.hud.isHidden() || mc.player == null
                || nearestDist >= TINT_RANGE) {
            return;
        }
        // At 2 blocks away, close is 0.5, and alpha ranges from 0.066 to 0.11 as breathe swings
        // between 0.6 and 1.0.
        float close = 1f - nearestDist / TINT_RANGE;
        float breathe = 0.8f + 0.2f * Mth.sin(System.nanoTime() / 1_000_000_000f * 2.2f);
        float alpha = 0.22f * close * breathe;
        int color = ColorUtil.withAlpha(this.color.color(0.5f, System.nanoTime() / 1_000_000_000f), alpha);
        // Edge wash: soft rectangles lying just outside each screen edge.
        int w = gui.guiWidth(), h = gui.guiHeight();
        int band = 110;
        // The 4000 offsets push the outer extents of each rectangle far off screen, leaving only
        // the side toward the screen near view.
        GlowRenderer.softRect(gui, -4000, -4000, 4000, h + 8000, band, color, 2f);
        GlowRenderer.softRect(gui, w, -4000, 4000, h + 8000, band, color, 2f);
        GlowRenderer.softRect(gui, 0, -4000, w, 4000, band, color, 2f);
        GlowRenderer.softRect(gui, 0, h, w, 4000, band, color, 2f);
    }
}
