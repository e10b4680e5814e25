package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.SkyPass;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Meteors: short-lived head-plus-tail streaks across the sky, spawned at random positions
 * far above and around the player and heading slightly downward. A fixed pool of
 * trajectories (position, direction, speed) runs on the frame clock; spawns are spaced on a
 * jittered interval derived from the configured frequency. Head and tail are camera-facing
 * billboards in one additive {@link GlowBatch} pass.
 */
public final class ShootingStars extends Module implements WorldRenderable {

    private static final int MAX = 6;

    public final ModeSetting trigger = add(new ModeSetting("Trigger", "When meteors appear",
            "Night", "Night", "Always"));
    public final NumberSetting frequency = add(new NumberSetting("Frequency", "Meteors per minute", 9, 1, 40, 1));
    public final NumberSetting size = add(new NumberSetting("Size", "Meteor size", 1.0, 0.4, 2.5, 0.05, "x"));
    public final NumberSetting trail = add(new NumberSetting("Trail", "Tail length in segments", 11, 4, 20, 1));
    public final NumberSetting brightness = add(new NumberSetting("Brightness", "Head and tail glow", 1.0, 0.2, 2.0, 0.05));

    private final ColorChoice color = new ColorChoice(
            add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom meteor colour", 0xFFBFD9FF)));

    private final RandomSource random = RandomSource.create();
    // Trajectory pool (a slot is free when unborn or past its life).
    private final double[] sx = new double[MAX], sy = new double[MAX], sz = new double[MAX];
    private final double[] dx = new double[MAX], dy = new double[MAX], dz = new double[MAX];
    /**
     * born holds the spawn time on the frame clock, and 0 marks a slot that never spawned. Both
     * active() and the draw loop skip such slots.
     */
    private final float[] speed = new float[MAX], life = new float[MAX], born = new float[MAX];
    private final float[] tone = new float[MAX];
    private float nextSpawn = 2f;

    public ShootingStars() {
        super("shooting_stars", "Shooting Stars", "Meteors streaking across the night sky", Category.SKY);
    }

    @Override
    public void onDisable() {
        // Clearing born frees every slot, so re-enabling starts with an empty sky.
        nextSpawn = 2f;
        for (int i = 0; i < MAX; i++)
            born[i] = 0;
    }

    private int active(float now) {
        int n = 0;
        for (int i = 0; i < MAX; i++)
            if (born[i] > 0 && now - born[i] < life[i])
                n++;
        return n;
    }

    private void spawn(LocalPlayer p, float now) {
        for (int i = 0; i < MAX; i++) {
            // If all MAX slots are live, nothing spawns.
            if (born[i] > 0 && now - born[i] < life[i])
                continue;
            // Start on a ring 80-180 blocks around the player, 55-115 blocks above.
            float around = random.nextFloat() * Mth.TWO_PI;
            float dist = 80f + random.nextFloat() * 100f;
            sx[i] = p.getX() + Mth.cos(around) * dist;
            sz[i] = p.getZ() + Mth.sin(around) * dist;
            sy[i] = p.getY() + 55 + random.nextFloat() * 60f;
            // Mostly-horizontal direction with a shallow downward dive.
            float heading = random.nextFloat() * Mth.TWO_PI;
            // After normalising, the dive gives a descent of about 10° to 26°.
            float dive = 0.18f + random.nextFloat() * 0.30f;
            dx[i] = Mth.cos(heading);
            dy[i] = -dive;
            dz[i] = Mth.sin(heading);
            // The horizontal part has unit length, so len is at least 1. After the division, speed
            // is in blocks per second along the path.
            float len = (float) Math.sqrt(dx[i] * dx[i] + dy[i] * dy[i] + dz[i] * dz[i]);
            dx[i] /= len;
            dy[i] /= len;
            dz[i] /= len;
            // 30-56 blocks/s for 1.5-3.1 s, so a meteor travels roughly 45 to 174 blocks.
            speed[i] = 30f + random.nextFloat() * 26f;
            life[i] = 1.5f + random.nextFloat() * 1.6f;
            tone[i] = random.nextFloat();
            born[i] = now;
            return;
        }
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        var mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        ClientLevel level = mc.level;
        if (p == null || level == null || !level.dimensionType().hasSkyLight())
            return;
        // While this returns, nextSpawn does not advance, so the first night frame runs the
        // catch-up loop below.
        if (trigger.is("Night") && SkyPass.nightFactor(level.getOverworldClockTime()) < 0.5f)
            return;

        float now = f.seconds();
        // Spawn on a jittered interval - bursts and lulls, like a real shower.
        float interval = 60f / Math.max(1, frequency.intValue());
        // Cap live meteors by frequency: one extra slot per 6/min, at most MAX.
        int slots = Math.min(MAX, Math.max(1, frequency.intValue() / 6 + 1));
        // If the clock is far past nextSpawn, this loop catches up in one frame, and the active()
        // check caps the spawns at slots. Example: 9/min gives a 6.7 s mean interval, jittered to
        // 4.0-9.3 s, and 9 / 6 + 1 = 2 live meteors. At 40/min the cap is 6.
        while (now >= nextSpawn) {
            if (active(now) < slots)
                spawn(p, now);
            nextSpawn += interval * (0.6f + random.nextFloat() * 0.8f);
        }

        int segments = trail.intValue();
        float s = size.floatValue(), b = brightness.floatValue();
        batch.begin(f);
        for (int i = 0; i < MAX; i++) {
            if (born[i] <= 0)
                continue;
            float age = now - born[i];
            if (age >= life[i])
                continue;
            // The envelope ramps up over the first 8% of life and down over the last 22%: at 90%
            // it is 0.1 / 0.22 ≈ 0.45.
            float t01 = age / life[i];
            // Quick fade-in, fade-out over the last part of its life.
            float envelope = Math.min(1f, t01 / 0.08f) * Math.min(1f, (1f - t01) / 0.22f);
            if (envelope <= 0.02f)
                continue;
            float hx = (float) (sx[i] + dx[i] * speed[i] * age);
            float hy = (float) (sy[i] + dy[i] * speed[i] * age);
            float hz = (float) (sz[i] + dz[i] * speed[i] * age);
            int headColor = ColorUtil.mix(color.color(tone[i], now), 0xFFFFFFFF, 0.55f);

            // Head: a wide, faint halo around the meteor.
            batch.billboard(f.rx(hx), f.ry(hy), f.rz(hz), 0.42f * s,
                    ColorUtil.withAlpha(color.color(tone[i], now), 0.16f * envelope * b));
            // Tail: points along the same trajectory, stepping back in time 50 ms each.
            float dtSeg = 0.05f;
            for (int k = 0; k < segments; k++) {
                // Stopping at negative time keeps the tail from reaching behind the spawn point.
                // At the default 11 segments the tail spans 0.5 s, 20 blocks at speed 40.
                float ta = age - k * dtSeg;
                if (ta < 0)
                    break;
                float tx = (float) (sx[i] + dx[i] * speed[i] * ta);
                float ty = (float) (sy[i] + dy[i] * speed[i] * ta);
                float tz = (float) (sz[i] + dz[i] * speed[i] * ta);
                float fade = 1f - k / (float) segments;
                // min(1, b) caps tail and nucleus alpha, so brightness above 1 only strengthens
                // the halo.
                float a = envelope * fade * fade * 0.85f * Math.min(1f, b);
                if (a < 0.02f)
                    continue;
                // Segments shrink by 0.004 per step: 0.13 at the head, 0.054 at segment 19.
                batch.billboard(f.rx(tx), f.ry(ty), f.rz(tz), (0.13f - k * 0.004f) * s,
                        ColorUtil.withAlpha(color.color(tone[i] + k * 0.02f, now), a));
            }
            // Hot white nucleus on top of the coloured halo.
            batch.billboard(f.rx(hx), f.ry(hy), f.rz(hz), 0.11f * s,
                    ColorUtil.withAlpha(headColor, envelope * Math.min(1f, b)));
        }
        batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);
    }
}
