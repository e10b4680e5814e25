package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Angel-style glowing ring floating above the player's head. The ring renders
 * as a world-space disc (unit disc sampling radius <code>r</code> on the glow
 * ring pipeline) with a wider faint copy behind for the soft bloom. It follows
 * the player, bobs gently, can show in first person, and hides while invisible.
 */
public final class Halo extends com.prilelor.client.modules.Module implements WorldRenderable {

    /**
     * The ring sits at 0.80 of the unit disc's radius, so a disc drawn with radius r / RING_POS
     * puts the ring at r. For example, r = 0.30 gives a disc radius of 0.375.
     */
    private static final float RING_POS = 0.80f;   // unit disc radius mapped onto the ring

    public final NumberSetting radius = add(new NumberSetting("Radius", "Ring radius", 0.30, 0.15, 0.70, 0.01, "m"));
    public final NumberSetting height = add(new NumberSetting("Height", "Distance above the head", 0.22, 0.05, 0.80, 0.01, "m"));
    public final NumberSetting thickness = add(new NumberSetting("Thickness", "Ring thickness", 0.060, 0.020, 0.150, 0.005));
    public final NumberSetting glow = add(new NumberSetting("Glow", "Brightness", 1.0, 0.2, 2.0, 0.05));
    public final NumberSetting sparkles = add(new NumberSetting("Sparkles", "Orbiting sparkles (0 disables)", 4, 0, 12, 1));

    public final BoolSetting firstPerson = add(new BoolSetting("First person", "Render in first-person view", false));

    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom halo colour", 0xFFFFD86B)));

    public Halo() {
        super("halo", "Halo", "Glowing angel ring floating above your head", Category.PLAYER);
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null || p.isInvisible()) return;
        // In first person the halo is drawn only when the setting allows it. Third-person views
        // always draw it.
        if (mc.options.getCameraType().isFirstPerson() && !firstPerson.isOn()) return;

        float t = f.seconds();
        double px = Mth.lerp(f.partialTick(), p.xo, p.getX());
        // The ring starts at the top of the hitbox, rises by the Height setting, and bobs up and
        // down by 0.025 at 2.2 rad/s.
        double py = Mth.lerp(f.partialTick(), p.yo, p.getY()) + p.getBbHeight()
                + height.get().doubleValue() + Mth.sin(t * 2.2f) * 0.025f;
        double pz = Mth.lerp(f.partialTick(), p.zo, p.getZ());
        float r = radius.floatValue();
        // Alpha is capped at 1, but Glow values above 1 still raise the intensity passed to the
        // pipeline in batch.end.
        float a = Math.min(1f, glow.floatValue());

        batch.begin(f);
        // Bright core + wider, fainter glow ring; the disc radius is scaled so the
        // ring (at RING_POS of the disc) lands on r.
        batch.flat(f.rx(px), f.ry(py), f.rz(pz), r / RING_POS, ColorUtil.withAlpha(color.color(0f, t), a));
        // The outer bloom is 1.25 times the ring radius at a quarter of the core's alpha. For
        // example, r = 0.30 gives a disc radius of 0.46875.
        batch.flat(f.rx(px), f.ry(py), f.rz(pz), r * 1.25f / RING_POS,
                ColorUtil.withAlpha(color.color(1f, t), 0.25f * a));
        batch.end(NebulaPipelines.GLOW_RING, RING_POS, thickness.floatValue(), 0.15f * glow.floatValue());

        // Sparkles: a few motes orbiting the ring, drawn in their own pass on the spark pipeline.
        int n = sparkles.intValue();
        if (n > 0) {
            batch.begin(f);
            for (int i = 0; i < n; i++) {
                // Sparkles are spaced evenly at 2π / n around the ring. The n > 0 guard keeps this
                // division safe.
                float a2 = t * 1.6f + i * Mth.TWO_PI / n;
                double dy = Mth.sin(a2 * 2f) * 0.03;      // gentle vertical drift
                // The glint swings between 0.10 and 1.00, and each sparkle has its own phase.
                float glint = 0.55f + 0.45f * Mth.sin(t * 5f + i * 2.1f);
                batch.billboard(f.rx(px + Mth.cos(a2) * r), f.ry(py + dy), f.rz(pz + Mth.sin(a2) * r),
                        0.060f, ColorUtil.withAlpha(color.color((float) i / n, t), glint * a));
            }
            batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);
        }
    }
}
