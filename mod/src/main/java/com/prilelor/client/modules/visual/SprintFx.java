/*
 * Each render call turns the local player's speed into a 0–1 factor, smoothed by an Animation, and
 * that factor drives three things: a fractional spawn budget, streak opacity and streak length.
 * Streaks live in a fixed pool of parallel arrays. spawn fills the first inactive slot, and the
 * draw loop moves, retires and paints each active slot. Frame time is measured against lastNanos,
 * so state carries over between calls. Having no player, a hidden HUD, spectator mode or a camera
 * that is not first person empties the pool.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Speed lines drawn as a screen overlay. While the player moves faster than
 * the threshold speed, thin streaks spawn off-centre and travel outwards past
 * the screen edges; the faster, the more and the longer. Elytra flight uses
 * the full 3D speed and a slightly higher threshold.
 */
public final class SprintFx extends com.prilelor.client.modules.Module {

    /**
     * Pool size; when every slot is busy, spawn finds no free slot and that pending spawn is
     * simply dropped.
     */
    private static final int MAX_STREAKS = 24;

    public final NumberSetting threshold = add(new NumberSetting("Threshold",
            "Speed where lines start to appear", 5.2, 2.0, 15.0, 0.2, "m/s"));
    public final NumberSetting intensity = add(new NumberSetting("Density",
            "How many lines fill the screen", 1.0, 0.2, 2.0, 0.05, "x"));
    public final NumberSetting length = add(new NumberSetting("Length",
            "Streak length", 1.0, 0.3, 2.0, 0.05, "x"));
    public final NumberSetting width = add(new NumberSetting("Width",
            "Streak thickness", 1.6, 0.6, 4.0, 0.1, "px"));
    public final NumberSetting alpha = add(new NumberSetting("Opacity",
            "Base opacity", 0.55, 0.1, 1.0, 0.05));

    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom streak colour", 0xFFBFD9FF)));

    /**
     * Parallel arrays that all describe streak i at index i; angle is in radians and speed is in
     * radius units per second.
     */
    private final float[] angle = new float[MAX_STREAKS];
    private final float[] radius = new float[MAX_STREAKS];   // 0 centre -> 1 corner
    private final float[] len = new float[MAX_STREAKS];
    private final float[] speed = new float[MAX_STREAKS];
    private final boolean[] active = new boolean[MAX_STREAKS];
    private final Animation factor = new Animation(6f);
    /**
     * Zero until the first render, whose dt is 0, so on that frame nothing moves or spawns.
     */
    private long lastNanos;
    /**
     * Fractional spawns carried between frames, so low rates still produce one streak every few
     * frames.
     */
    private float spawnBudget;
    private final Random random = new Random();

    public SprintFx() {
        super("sprint_fx", "Sprint FX", "Speed lines when sprinting or flying",
                Category.PLAYER, true, false);
    }

    public void render(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null || mc.gui.hud.isHidden() || p.isSpectator() || !mc.options.getCameraType().isFirstPerson()) {
            clear();
            return;
        }

        long now = System.nanoTime();
        // Capped at 0.1 s so a long frame hitch cannot spawn a burst or throw streaks far outwards
        // in one step.
        float dt = lastNanos == 0 ? 0f : Math.min((now - lastNanos) / 1_000_000_000f, 0.1f);
        lastNanos = now;
        float seconds = now / 1_000_000_000f;

        Vec3 motion = p.getDeltaMovement();
        // Delta movement is in blocks per tick and there are 20 ticks per second; on foot only the
        // horizontal part counts, so jumping or falling alone adds nothing.
        double speedNow = (p.isFallFlying() ? motion.length() : motion.horizontalDistance()) * 20.0; // to m/s
        float base = threshold.floatValue() * (p.isFallFlying() ? 1.15f : 1f);
        // Example: threshold 5.2 on foot and 7.54 m/s gives (7.54 - 5.2) / 4.68 = 0.5; the factor
        // reaches 1 at 1.9 × threshold, which is 9.88 m/s.
        float target = Math.clamp((float) ((speedNow - base) / (base * 0.9)), 0f, 1f);
        float f = factor.update(target);

        if (f > 0.02f) {
            // The rate rises from 4 to 30 spawns per second, times Density; at f 0.5, Density 1
            // and 60 fps, each frame adds about 0.0167 × 17 ≈ 0.28, or one streak every 3–4
            // frames.
            spawnBudget += dt * (4f + 26f * f) * intensity.floatValue();
        }
        // Only whole units are drained; the remainder waits for later frames.
        while (spawnBudget >= 1f) {
            spawnBudget -= 1f;
            spawn(f);
        }
        // Drawing is skipped only once the factor has settled, the pool is empty and the speed is
        // below threshold; otherwise leftover streaks keep moving and fading.
        if (f < 0.01f && noneActive() && target == 0f) {
            return;
        }

        float cx = g.guiWidth() / 2f;
        float cy = g.guiHeight() / 2f;
        // Radius is measured in half screen diagonals
        float diag = (float) Math.hypot(g.guiWidth() / 2.0, g.guiHeight() / 2.0);
        float w = width.floatValue();

        for (int i = 0; i < MAX_STREAKS; i++) {
            if (!active[i]) {
                continue;
            }
            radius[i] += speed[i] * dt;                 // move outwards
            // The screen corner sits at radius 1.0, so a streak at 1.35 half-diagonals is off
            // screen in every direction when it is retired.
            if (radius[i] > 1.35f) {
                active[i] = false;
                continue;
            }
            // Streaks fade over their last 0.5 of travel: full up to radius 0.85, half at 1.1 and
            // zero at 1.35, all scaled by Opacity and the speed factor.
            float a = alpha.floatValue() * f * Math.clamp((1.35f - radius[i]) / 0.5f, 0f, 1f);
            if (a < 0.01f) {
                continue;
            }
            float sx = cx + Mth.cos(angle[i]) * radius[i] * diag;
            float sy = cy + Mth.sin(angle[i]) * radius[i] * diag;
            // Example: a base length of 80 with Length 1 gives 40 px at f 0 and 96 px at f 1.
            float l = len[i] * length.floatValue() * (0.5f + 0.7f * f);  // longer when faster
            // Dividing the angle by about 2π gives a 0–1 position around the circle for the
            // colour; the result is then mixed 35% with -1, which is opaque white.
            int c = ColorUtil.mix(color.color(angle[i] / 6.2832f, seconds), -1, 0.35f);

            // Translating and then rotating makes local x point radially outwards, so each rect
            // extends away from the centre.
            g.pose().pushMatrix();
            g.pose().translate(sx, sy);
            g.pose().rotate(angle[i]);
            // A faint full-length body at 30% of the streak alpha.
            RoundedRenderer.rect(g, 0f, -w / 2f, l, w, w / 2f, ColorUtil.withAlpha(c, 0.3f * a));
            // A brighter head over the outer 40% of the streak.
            RoundedRenderer.rect(g, l * 0.6f, -w / 2f, l * 0.4f, w, w / 2f,
                    ColorUtil.withAlpha(ColorUtil.brighten(c, 0.3f), 0.85f * a));
            g.pose().popMatrix();
        }
    }

    private void spawn(float f) {
        for (int i = 0; i < MAX_STREAKS; i++) {
            if (!active[i]) {
                angle[i] = random.nextFloat() * (float) (Math.PI * 2);
                // Streaks start between 0.5 and 0.85 half-diagonals out, keeping the area around
                // the crosshair clear.
                radius[i] = 0.5f + random.nextFloat() * 0.35f;  // spawn off-centre
                len[i] = 46f + random.nextFloat() * 78f;
                // 0.55–1.1 half-diagonals per second; the fastest streaks cross the remaining
                // distance in well under a second.
                speed[i] = (0.55f + random.nextFloat() * 0.55f);
                active[i] = true;
                return;
            }
        }
    }

    private boolean noneActive() {
        for (boolean a : active) {
            if (a) {
                return false;
            }
        }
        return true;
    }

    private void clear() {
        Arrays.fill(active, false);
        // Keeps feeding the animation a target of 0 while the effect is suppressed.
        factor.update(0f);
    }
}
