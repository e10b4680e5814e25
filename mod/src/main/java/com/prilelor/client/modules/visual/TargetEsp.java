/*
 * Each world frame picks a target from the client's target tracker and remembers the last non-null
 * one in shown. An appear animation follows whether a target exists this frame, so after the
 * target is lost the marker fades out on the remembered entity. The entity's position is
 * interpolated by the frame's partial tick. Then a ring with trailing ghost copies and a set of
 * orbiting comets with fading tails are each drawn into the GlowBatch between their own begin and
 * end calls, each finished with its own pipeline.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/**
 * Target marker drawn in the world: a glow ring scanning up and down the
 * body plus comets orbiting it.
 *
 * The target is the last attacked entity, or, unless "Attacked only" is on,
 * the one you look at within range.
 */
public final class TargetEsp extends com.prilelor.client.modules.Module implements WorldRenderable {

    /**
     * The radius passed to flat is divided by this value, and the same value is passed to end, so
     * the two must change together.
     */
    private static final float RING_POS = 0.85f;
    /**
     * Ring copies drawn per frame, each lagging a little further behind in phase.
     */
    private static final int RING_GHOSTS = 7;
    /**
     * Samples per comet tail, each taken slightly earlier in time.
     */
    private static final int COMET_TAIL = 14;

    public final ModeSetting style = add(new ModeSetting("Style", "Visual style",
            "Both", "Ring", "Comets", "Both"));
    public final BoolSetting attackedOnly = add(new BoolSetting("Attacked only",
            "Only show for entities you hit (otherwise also the one you look at)", false));
    public final NumberSetting range = (NumberSetting) add(new NumberSetting("Range",
            "Max distance for looked-at targets", 8, 3, 32, 1, "m"))
            .visibleWhen(() -> !attackedOnly.isOn());
    public final NumberSetting speed = add(new NumberSetting("Speed",
            "Animation speed", 1.0, 0.2, 3.0, 0.05, "x"));
    public final NumberSetting comets = (NumberSetting) add(new NumberSetting("Comets",
            "Number of orbiting comets", 3, 1, 6, 1))
            .visibleWhen(() -> !style.is("Ring"));
    public final NumberSetting size = (NumberSetting) add(new NumberSetting("Size",
            "Comet size", 0.09, 0.03, 0.25, 0.01))
            .visibleWhen(() -> !style.is("Ring"));

    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom ESP colour", 0xFFFF5C8A)));

    private final Animation appear = new Animation(10f);
    /**
     * Never cleared here; it is only replaced by a newer target, so the fade-out still has an
     * entity to draw.
     */
    @Nullable private LivingEntity shown;

    public TargetEsp() {
        super("target_esp", "Target ESP", "Scanning glow ring and comets around your target",
                Category.COMBAT);
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        Minecraft mc = Minecraft.getInstance();
        LivingEntity target = attackedOnly.isOn()
                ? ClientManager.get().targets().lastAttacked(3)
                : ClientManager.get().targets().current(range.get().doubleValue(), 3);
        if (target == mc.player) {
            target = null;  // never mark yourself (3rd person)
        }
        if (target != null) {
            shown = target;
        }
        float a = appear.update(target != null ? 1f : 0f);
        LivingEntity e = shown;
        // Nothing is drawn once the marker has faded, if no target was ever seen, or if the
        // remembered entity has left the world.
        if (e == null || a < 0.01f || e.isRemoved()) {
            return;
        }

        float t = f.seconds() * speed.floatValue();
        // Interpolating between last-tick and current position keeps the marker smooth between
        // ticks.
        double cx = Mth.lerp(f.partialTick(), e.xo, e.getX());
        double cy = Mth.lerp(f.partialTick(), e.yo, e.getY());
        double cz = Mth.lerp(f.partialTick(), e.zo, e.getZ());
        float h = e.getBbHeight();
        // Example: a 0.6-wide hitbox gives 0.6 × 0.75 + 0.2 = 0.65 blocks.
        float r = e.getBbWidth() * 0.75f + 0.2f;
        float grow = 0.7f + 0.3f * Animation.easeOutBack(a);   // ring blooms in

        // Glow ring scanning up and down the body
        if (!style.is("Comets")) {
            batch.begin(f);
            for (int k = 0; k < RING_GHOSTS; k++) {
                // Each ghost trails the previous one by 0.09 radians of phase.
                float phase = t * 2.4f - k * 0.09f;
                // The height swings between 3% and 97% of the hitbox height.
                float y = h * (0.5f + 0.47f * Mth.sin(phase));
                // fade runs from 1 for the head copy down to 1/7; it is squared for alpha, so the
                // last copy is at about 2%.
                float fade = 1f - k / (float) RING_GHOSTS;
                int c = ColorUtil.withAlpha(color.color(k / (float) RING_GHOSTS, f.seconds()), fade * fade * a);
                batch.flat(f.rx(cx), f.ry(cy + y), f.rz(cz), r * grow / RING_POS, c);
            }
            batch.end(NebulaPipelines.GLOW_RING, RING_POS, 0.035f, 0f);
        }

        // Comets orbiting the body
        if (!style.is("Ring")) {
            int n = comets.intValue();
            batch.begin(f);
            for (int i = 0; i < n; i++) {
                for (int k = 0; k < COMET_TAIL; k++) {
                    // Tail samples are spaced 0.022 scaled seconds apart, so the 14 samples cover
                    // about 0.29 s of path.
                    float tt = t - k * 0.022f;
                    // Comets are spread evenly around the circle, 2π/n apart, so three comets sit
                    // 120° apart, and each spins at 3.2 rad per scaled second.
                    float angle = tt * 3.2f + i * (float) (Math.PI * 2) / n;
                    // A phase offset of 2.1 rad per comet keeps their bobbing out of step, between
                    // 8% and 92% of the height.
                    float y = h * (0.5f + 0.42f * Mth.sin(tt * 1.9f + i * 2.1f));
                    float fall = 1f - k / (float) COMET_TAIL;
                    int c = ColorUtil.withAlpha(color.color(i / (float) n, f.seconds()), fall * a);
                    // Sample size shrinks from the full Size at the head to about 40% of it at the
                    // last sample.
                    batch.billboard(
                            f.rx(cx + Mth.cos(angle) * r * grow),
                            f.ry(cy + y),
                            f.rz(cz + Mth.sin(angle) * r * grow),
                            size.floatValue() * (0.35f + 0.65f * fall),
                            c);
                }
            }
            batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);
        }
    }
}
