package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * A magic circle under the player: two pulsing glow discs drawn through {@code GLOW_RING},
 * then an outer ring of twinkling rune sparks and a few counter-rotating inner sparks in one
 * additive {@link GlowBatch} spark pass. The circle dims while the player moves fast.
 */
public final class RuneCircle extends Module implements WorldRenderable {

    /** Ring position passed to the GLOW_RING draw; disc sizes are divided by it. */
    private static final float RING_POS = 0.8f;

    public final NumberSetting radius = add(new NumberSetting("Radius", "Circle size", 0.9, 0.5, 2.0, 0.05, "m"));
    public final NumberSetting speed = add(new NumberSetting("Speed", "Runes per second around the circle", 0.35, 0.05,
            1.5, 0.05));
    public final NumberSetting runes = add(new NumberSetting("Runes", "Sparks on the outer ring", 10, 4, 16, 1));
    public final NumberSetting brightness = add(new NumberSetting("Brightness", "Glow strength", 1.0, 0.2, 2.0, 0.05));
    public final NumberSetting range = add(new NumberSetting("Range", "How far other players show a circle", 16, 4, 40, 1,
            "m"));

    public final ModeSetting targets = add(
            new ModeSetting("Show on", "Who gets a circle", "Self", "Self", "Everyone", "Others"));
    public final BoolSetting dimWhenMoving = add(
            new BoolSetting("Dim while moving", "Circle fades to 40% when you run", true));

    private final ColorChoice color = new ColorChoice(
            add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom rune colour", 0xFF9B7FFF)));

    public RuneCircle() {
        super("rune_circle", "Rune Circle", "Rotating magic circle beneath your feet", Category.PLAYER);
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        var mc = Minecraft.getInstance();
        LocalPlayer self = mc.player;
        ClientLevel level = mc.level;
        if (self == null || level == null)
            return;

        boolean everyone = targets.is("Everyone");
        boolean others = targets.is("Others");
        double rangeSq = range.floatValue() * range.floatValue();
        float seconds = f.seconds();
        float r = radius.floatValue();
        float b = brightness.floatValue();

        // Speed counts full turns per second: 0.35 gives about 2.2 rad/s, one turn every 2.9 s.
        float spin = seconds * speed.floatValue() * Mth.TWO_PI;
        // Pulse swings between 0.6 and 1.0 with a period of about 3.5 s.
        float pulse = 0.8f + 0.2f * Mth.sin(seconds * 1.8f);
        // Disc pass: a wide outer disc and a smaller, hotter core disc per player, both
        // through GLOW_RING in one batch.
        boolean drewRing = false;
        for (Player p : level.players()) {
            if (!include(p, self, everyone, others, rangeSq))
                continue;
            float x = (float) Mth.lerp(f.partialTick(), p.xo, p.getX());
            float y = (float) Mth.lerp(f.partialTick(), p.yo, p.getY()) + 0.045f;
            float z = (float) Mth.lerp(f.partialTick(), p.zo, p.getZ());
            float dim = dimFor(p);
            // begin is deferred until some player qualifies, so the GLOW_RING end below is only
            // reached after a begin.
            if (!drewRing)
                batch.begin(f);
            drewRing = true;
            // Disc sizes are divided by RING_POS: the default 0.9 m radius gives 1.125 for the
            // outer disc and 0.585 for the core.
            int c = color.color(0.5f, seconds);
            // Wide outer disc.
            batch.flat(f.rx(x), f.ry(y), f.rz(z),
                    r / RING_POS, ColorUtil.withAlpha(c, 0.5f * b * dim * pulse));
            // A slightly smaller, hotter core disc rides on top.
            batch.flat(f.rx(x), f.ry(y + 0.012f), f.rz(z),
                    r * 0.52f / RING_POS,
                    ColorUtil.withAlpha(c, 0.65f * b * dim * pulse));
        }
        if (drewRing)
            batch.end(NebulaPipelines.GLOW_RING, RING_POS, 0.045f, 0.1f);

        // Rune sparks on the spark pipeline.
        int n = runes.intValue();
        batch.begin(f);
        boolean any = false;
        for (Player p : level.players()) {
            if (!include(p, self, everyone, others, rangeSq))
                continue;
            float x = (float) Mth.lerp(f.partialTick(), p.xo, p.getX());
            float y = (float) Mth.lerp(f.partialTick(), p.yo, p.getY()) + 0.05f;
            float z = (float) Mth.lerp(f.partialTick(), p.zo, p.getZ());
            float dim = dimFor(p);
            // Outer ring of glints, gently twinkling sizes.
            for (int i = 0; i < n; i++) {
                // Runes are evenly spaced, so 10 runes sit 36° apart.
                float a = spin + i * Mth.TWO_PI / n;
                float rr = r * 0.76f;
                // Size twinkles between 0.03 and 0.07. The i * 1.9 phase keeps neighbouring glints
                // out of step.
                float size = 0.05f * (1f + 0.4f * Mth.sin(seconds * 2.5f + i * 1.9f));
                int c = color.color((float) i / n, seconds);
                // Each glint bobs slightly up and down as it orbits.
                batch.billboard(f.rx(x + Mth.cos(a) * rr), f.ry(y + 0.02f * Mth.sin(a * 2 + i)),
                        f.rz(z + Mth.sin(a) * rr),
                        size, ColorUtil.withAlpha(c, 0.9f * b * dim));
                any = true;
            }
            // A few brighter inner sparks, counter-rotating.
            for (int i = 0; i < 3; i++) {
                // Three inner sparks sit 120° apart at 34% of the radius, turning backwards 1.6
                // times as fast as the runes.
                float a = -spin * 1.6f + i * Mth.TWO_PI / 3f;
                float rr = r * 0.34f;
                int c = ColorUtil.brighten(color.color(0.85f, seconds), 0.25f);
                batch.billboard(f.rx(x + Mth.cos(a) * rr), f.ry(y + 0.03f), f.rz(z + Mth.sin(a) * rr),
                        0.038f, ColorUtil.withAlpha(c, 0.8f * b * dim));
                any = true;
            }
        }
        if (any)
            batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);
    }

    private boolean include(Player p, Player self, boolean everyone, boolean others, double rangeSq) {
        // Spectators never get a circle, yourself included.
        if (p.isSpectator())
            return false;
        // Your own circle shows in Self and Everyone, with no range check.
        if (p == self)
            return !others;
        // Other players need Everyone or Others and must be within range.
        return (everyone || others) && p.distanceToSqr(self) <= rangeSq;
    }

    private float dimFor(Player p) {
        if (!dimWhenMoving.isOn())
            return 1f;
        // Only horizontal speed counts, so falling or jumping does not dim the circle.
        float speed = (float) p.getDeltaMovement().horizontalDistance() * 20f; // to m/s
        // No dimming below 0.4 m/s, full dimming to 0.4 at 2.0 m/s and above. For example,
        // 1.2 gives 1 - 0.6 × 0.5 = 0.7.
        return 1f - 0.6f * Math.clamp((speed - 0.4f) / 1.6f, 0f, 1f);
    }
}
