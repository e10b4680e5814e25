/*
 * Spawns and draws spark bursts and shockwave rings for the player's own hits. onHit is called
 * once per hit: it picks an impact point, emits a spark burst into the pool and writes a shockwave
 * into one of eight reusable slots. renderWorld then draws the pooled sparks each frame, plus
 * every shockwave younger than 0.45 s. The static burst helper is also called by HurtEffects, so
 * changing its velocity spread changes both modules.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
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

import java.util.function.IntUnaryOperator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * On-hit particle effects for your own attacks: a burst of radial sparks that
 * fly out and fade, plus a soft expanding shockwave ring at the impact point.
 * Sparks are pulled just in front of the target so they render outside its
 * hitbox.
 */
public final class HitEffects extends com.prilelor.client.modules.Module implements WorldRenderable {

    /**
     * Number of shockwave slots; a ninth hit overwrites the slot written eight hits earlier, even
     * if that wave is still visible.
     */
    private static final int MAX_WAVES = 8;
    /**
     * Downward acceleration handed to the spark pool when Gravity is on; 0 is passed otherwise.
     */
    private static final float GRAVITY = -6.5f;

    public final NumberSetting count = add(new NumberSetting("Count", "Sparks per hit", 24, 4, 48, 1));
    public final NumberSetting speed = add(new NumberSetting("Speed", "Burst speed", 4.5, 0.5, 10.0, 0.1, "m/s"));
    public final NumberSetting lifetime = add(new NumberSetting("Lifetime", "Spark lifetime", 0.9, 0.2, 2.0, 0.05, "s"));
    public final NumberSetting size = add(new NumberSetting("Size", "Spark size", 0.16, 0.03, 0.30, 0.005));
    public final BoolSetting gravity = add(new BoolSetting("Gravity", "Sparks fall down", true));
    public final BoolSetting shockwave = add(new BoolSetting("Shockwave", "Expanding ring at the impact", true));

    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom spark colour", 0xFFFF7A3D)));

    private final RandomSource random = RandomSource.create();
    /**
     * One pool of 256 sparks shared by every burst this module emits.
     */
    private final SparkPool sparks = new SparkPool(256);

    // Shockwave rings.
    private final double[] wx = new double[MAX_WAVES];
    private final double[] wy = new double[MAX_WAVES];
    private final double[] wz = new double[MAX_WAVES];
    /**
     * Birth time of each wave in System.nanoTime units; 0 marks a slot never written, which
     * renderWorld skips.
     */
    private final long[] waveBorn = new long[MAX_WAVES];
    private int nextWave;

    public HitEffects() {
        super("hit_effects", "Hit Effects", "Glowing spark burst and shockwave when you hit", Category.COMBAT);
    }

    /** Called when you hit an entity. */
    public void onHit(LivingEntity entity) {
        // Does nothing while disabled, so no sparks or waves build up to appear after a later
        // enable.
        if (!isEnabled()) return;
        double x = entity.getX();
        // Impact height is 60% of the target's bounding-box height above its feet.
        double y = entity.getY() + entity.getBbHeight() * 0.6;
        double z = entity.getZ();

        // Pull the origin towards the attacker: just outside the hitbox.
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            double dx = player.getX() - x;
            double dz = player.getZ() - z;
            double len = Math.sqrt(dx * dx + dz * dz);
            // Skips the push when the attacker is almost directly above or below the target, which
            // avoids dividing by a near-zero length.
            if (len > 0.001) {
                // Moves the point horizontally toward the attacker by half the hitbox width plus
                // 0.15; a 0.6-wide target gives a 0.45 push.
                double push = entity.getBbWidth() * 0.5 + 0.15;
                x += dx / len * push;
                z += dz / len * push;
            }
        }

        // One timestamp is shared by the whole burst; each spark still draws its own random
        // position in the colour choice, and the lambda ignores the spark index.
        float seconds = System.nanoTime() / 1.0E9f;
        burst(sparks, random, x, y, z, count.intValue(),
                speed.floatValue(), lifetime.floatValue(), size.floatValue(),
                i -> color.color(random.nextFloat(), seconds));
        wx[nextWave] = x;
        wy[nextWave] = y;
        wz[nextWave] = z;
        waveBorn[nextWave] = System.nanoTime();
        // Advances the ring index, wrapping from 7 back to 0.
        nextWave = (nextWave + 1) % MAX_WAVES;
    }

    /**
     * Spawns a spherical spark burst; the vertical component is drawn from
     * [-0.6, 1.0], which keeps the burst slightly upward. Shared with
     * {@link HurtEffects}.
     */
    static void burst(SparkPool pool, RandomSource random, double x, double y, double z, int n,
                      float speed, float life, float size, IntUnaryOperator colorOf) {
        for (int i = 0; i < n; i++) {
            float theta = random.nextFloat() * Mth.TWO_PI;
            // cosPhi is uniform in [-0.6, 1.0], so directions run from straight up to somewhat
            // below horizontal, with more of them upward.
            float cosPhi = random.nextFloat() * 1.6f - 0.6f;
            // Math.min keeps the square-root argument from going negative through rounding.
            float sinPhi = Mth.sqrt(1f - Math.min(1f, cosPhi * cosPhi));
            // Speed varies from 45% to 100% of the setting, e.g. 2.025 to 4.5 at the default 4.5.
            float mag = speed * (0.45f + random.nextFloat() * 0.55f); // varied burst energy
            float vx = Mth.cos(theta) * sinPhi * mag;
            float vy = cosPhi * mag;
            float vz = Mth.sin(theta) * sinPhi * mag;
            // Lifetime varies from 75% to 125% of the setting; the default 0.9 s gives 0.675 to
            // 1.125 s.
            pool.emit(x, y, z, vx, vy, vz, colorOf.applyAsInt(i),
                    life * (0.75f + random.nextFloat() * 0.5f), size);
        }
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        // Sparks are drawn whatever the Shockwave toggle says; only the rings depend on it.
        sparks.render(f, batch, gravity.isOn() ? GRAVITY : 0f);
        if (!shockwave.isOn()) return;

        long now = System.nanoTime();
        batch.begin(f);
        for (int w = 0; w < MAX_WAVES; w++) {
            if (waveBorn[w] == 0L) continue;
            // Normalised age: 0 at birth, 1 after 0.45 s.
            float t = (now - waveBorn[w]) / 1.0E9f / 0.45f;
            if (t >= 1f) continue;
            // The radius starts at 0.2 and grows by up to 1.1 along the eased curve, so it expands
            // quickly at first and then slows.
            float r = 0.20f + 1.1f * Animation.easeOutCubic(t);
            // The quad radius is r / 0.8 because the ring sits at 0.8 of the quad (the 0.8 passed
            // to end), so it lands at r. Alpha falls as (1 - t)², e.g. 0.25 at t = 0.5.
            batch.billboard(f.rx(wx[w]), f.ry(wy[w]), f.rz(wz[w]), r / 0.8f,
                    ColorUtil.withAlpha(color.color(0.5f, f.seconds()), (1f - t) * (1f - t)));
        }
        batch.end(NebulaPipelines.GLOW_RING, 0.8f, 0.04f, 0.25f);
    }
}
