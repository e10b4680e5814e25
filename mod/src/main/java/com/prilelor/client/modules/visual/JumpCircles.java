/*
 * Spawns a ground ring whenever the player jumps or lands, and draws each ring every frame as a
 * growing, fading circle with optional delayed echoes. onTick compares this tick's ground state
 * with the last tick's to detect the jump or landing and calls spawn, which writes position, time
 * and hue into the next slot of fixed parallel arrays. renderWorld reads those same arrays and
 * derives radius, fade and colour from each slot's age. All rings are queued between batch.begin
 * and a single batch.end.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Expanding shock ring at the feet whenever the player jumps and/or lands,
 * drawn on the ground through a {@link GlowBatch}; echo rings follow each
 * impact with a short delay.
 */
public final class JumpCircles extends com.prilelor.client.modules.Module implements WorldRenderable {

    /**
     * Number of ring slots; spawn wraps next modulo this, so a 25th impact overwrites the oldest
     * ring even if it is still visible.
     */
    private static final int MAX = 24;
    /**
     * Fraction of the quad size at which the ring is drawn; it is passed to batch.end and also
     * used to enlarge each quad so the ring lands at radius r.
     */
    private static final float RING_POS = 0.82f;

    public final ModeSetting trigger =
            add(new ModeSetting("Trigger", "When rings appear", "Both", "Jump", "Land", "Both"));
    public final NumberSetting radius =
            add(new NumberSetting("Radius", "Final ring radius", 1.3, 0.4, 3.0, 0.05, "m"));
    public final NumberSetting duration =
            add(new NumberSetting("Duration", "Lifetime of a ring", 0.9, 0.3, 2.5, 0.05, "s"));
    public final NumberSetting thickness =
            add(new NumberSetting("Thickness", "Ring thickness", 0.06, 0.015, 0.15, 0.005));
    public final NumberSetting fill =
            add(new NumberSetting("Fill", "Inner disc glow", 0.35, 0.0, 1.0, 0.05));
    public final NumberSetting echoes =
            add(new NumberSetting("Echoes", "Delayed rings per impact", 1.0, 0.0, 3.0, 1.0));
    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom ring colour", 0xFF5AA0FF)));

    private final double[] x = new double[MAX];
    private final double[] y = new double[MAX];
    private final double[] z = new double[MAX];
    /**
     * A zero timestamp marks a slot that has never been spawned, and renderWorld skips it.
     */
    private final long[] born = new long[MAX];
    private final float[] hueOffset = new float[MAX];
    private int next;

    /**
     * Ground state from the previous tick; jumps and landings are detected as changes between it
     * and the current state.
     */
    private boolean wasOnGround = true;

    public JumpCircles() {
        super("jump_circles", "Jump Circles", "Glowing shock rings when you jump and land", Category.PLAYER);
    }

    @Override
    public void onTick() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return;
        boolean onGround = p.onGround();
        // A jump needs upward speed above 0.1 as well as leaving the ground, so walking or falling
        // off an edge does not count.
        boolean jumped = wasOnGround && !onGround && p.getDeltaMovement().y > 0.1;
        boolean landed = !wasOnGround && onGround;
        // "Both" passes both events; "Jump" suppresses landings and "Land" suppresses jumps.
        if ((jumped && !trigger.is("Land")) || (landed && !trigger.is("Jump"))) {
            // For a jump, the previous tick's y (yo) is used, which is the height of the ground
            // just left; for a landing, the current y is used.
            spawn(p.getX(), landed ? p.getY() : p.yo, p.getZ());
        }
        wasOnGround = onGround;
    }

    private void spawn(double px, double py, double pz) {
        x[next] = px;
        y[next] = py + 0.03;
        z[next] = pz;
        born[next] = System.nanoTime();
        // Spreads hues across slots, e.g. slot 3 gives 0.39 and slot 8 gives 1.04 % 1 = 0.04.
        hueOffset[next] = (next * 0.13f) % 1f;
        next = (next + 1) % MAX;
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        long now = System.nanoTime();
        float life = duration.floatValue();
        int echoCount = echoes.intValue();
        batch.begin(f);
        for (int i = 0; i < MAX; i++) {
            if (born[i] == 0L) continue;
            float age = (now - born[i]) / 1e9f;
            for (int e = 0; e <= echoCount; e++) {
                // Each echo starts 0.12 s later; with life 0.9 and age 0.3, echo 1 gets t = (0.3 -
                // 0.12) / 0.9 = 0.2.
                float t = (age - e * 0.12f) / life;
                // Rings outside their window are skipped, but the slot keeps its data until spawn
                // overwrites it.
                if (t < 0 || t > 1) continue;
                float r = 0.15f + (radius.floatValue() - 0.15f) * Animation.easeOutCubic(t);
                // Alpha falls as (1 - t)^1.4, so t = 0.5 gives about 0.38; echoes are drawn at 55%
                // of that.
                float fade = (float) Math.pow(1 - t, 1.4) * (e == 0 ? 1f : 0.55f);
                int c = ColorUtil.withAlpha(color.color(hueOffset[i] + e * 0.25f, f.seconds()), fade);
                // The ring is drawn at RING_POS of the quad size, so the quad is scaled up by 1/RING_POS.
                batch.flat(f.rx(x[i]), f.ry(y[i]), f.rz(z[i]), r / RING_POS, c);
            }
        }
        batch.end(NebulaPipelines.GLOW_RING, RING_POS, thickness.floatValue(), fill.floatValue());
    }
}
