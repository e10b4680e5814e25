/*
 * Each client tick spawns Density particles into the client level around the local player. Pattern
 * chooses the spawn offsets, and options() chooses the particle kind from Type. The ticks counter
 * advances on every tick, including ticks that Moving only skips, and it drives both the spiral's
 * angle and height and the rainbow hue. The colour and rainbow settings affect only the Stardust
 * (dust) and Aura (entity effect) types, which is also when they are shown.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/** Decorative particle effects spawned around the player on the client each tick. */
public final class ParticleEffects extends com.prilelor.client.modules.Module {

    public final ModeSetting type =
            add(new ModeSetting("Type", "Particle kind", "Stardust", "Stardust", "Aura", "Sparkle", "Glow", "Electric", "Soul"));
    public final ModeSetting pattern =
            add(new ModeSetting("Pattern", "Where particles spawn", "Aura", "Aura", "Feet", "Spiral", "Moving only"));
    public final NumberSetting density =
            add(new NumberSetting("Density", "Particles per tick", 3, 1, 20, 1));
    public final NumberSetting radius =
            add(new NumberSetting("Radius", "Spawn radius", 0.8, 0.2, 2.5, 0.05, "m"));
    public final ColorSetting color =
            (ColorSetting) add(new ColorSetting("Color", "Tint for colourable types", 0xFF7AA7FF))
                    .visibleWhen(this::colorable);
    public final BoolSetting rainbow =
            (BoolSetting) add(new BoolSetting("Rainbow", "Cycle hue over time", false)).visibleWhen(this::colorable);
    public final NumberSetting scale =
            (NumberSetting) add(new NumberSetting("Scale", "Dust particle size", 0.8, 0.2, 2.0, 0.05))
                    .visibleWhen(() -> type.is("Stardust"));

    private final RandomSource random = RandomSource.create();
    /**
     * Tick counter shared by the spiral pattern and the rainbow hue.
     */
    private int ticks;

    public ParticleEffects() {
        super("particle_effects", "Particle Effects", "Decorative particles around your character", Category.PLAYER);
    }

    private boolean colorable() {
        return type.is("Stardust") || type.is("Aura");
    }

    @Override
    public void onTick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;
        ticks++;
        // A horizontal speed below 0.01 blocks per tick (squared 1.0e-4) counts as standing still
        // for Moving only.
        if (pattern.is("Moving only") && player.getDeltaMovement().horizontalDistanceSqr() < 1.0e-4) return;

        int n = density.intValue();
        float r = radius.floatValue();
        for (int i = 0; i < n; i++) {
            double ox;
            double oy;
            double oz;
            switch (pattern.get()) {
                case "Feet" -> {
                    float a = random.nextFloat() * Mth.TWO_PI;
                    // Taking the square root of a uniform value spreads points evenly over the
                    // disc's area instead of clustering them near the centre.
                    float d = r * Mth.sqrt(random.nextFloat());
                    ox = Mth.cos(a) * d;
                    oy = 0.05;
                    oz = Mth.sin(a) * d;
                }
                case "Spiral" -> {
                    // Particles are spaced 2π/n apart and the whole ring turns 0.35 rad per tick,
                    // e.g. n 4 places them 90° apart.
                    float a = ticks * 0.35f + (Mth.TWO_PI * i / n);
                    ox = Mth.cos(a) * r;
                    // Height climbs 0.05 per tick and wraps at the player's height, staggered by
                    // i/n; for height 1.8, ticks 40, i 1 and n 4, (2.0 + 0.25) % 1.8 = 0.45.
                    oy = (ticks * 0.05 + (double) i / n) % player.getBbHeight();
                    oz = Mth.sin(a) * r;
                }
                default -> { // Aura
                    float a = random.nextFloat() * Mth.TWO_PI;
                    ox = Mth.cos(a) * r;
                    // Aura places particles on the circle's rim at a random height between the
                    // feet and the top of the bounding box.
                    oy = random.nextFloat() * player.getBbHeight();
                    oz = Mth.sin(a) * r;
                }
            }
            // Velocity is small: ±0.01 horizontally and 0.01 to 0.03 upward; options() is built
            // per particle but its rainbow hue only changes between ticks.
            mc.level.addParticle(options(), player.getX() + ox, player.getY() + oy, player.getZ() + oz,
                    (random.nextFloat() - 0.5f) * 0.02, 0.01 + random.nextFloat() * 0.02, (random.nextFloat() - 0.5f) * 0.02);
        }
    }

    private ParticleOptions options() {
        // The rainbow hue completes a cycle every 100 ticks.
        int c = rainbow.isOn() ? ColorUtil.hsv((ticks * 0.01f) % 1f, 0.7f, 1f, 255) : color.argb();
        return switch (type.get()) {
            case "Aura" -> ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, c);
            case "Sparkle" -> ParticleTypes.END_ROD;
            case "Glow" -> ParticleTypes.GLOW;
            case "Electric" -> ParticleTypes.ELECTRIC_SPARK;
            case "Soul" -> ParticleTypes.SOUL_FIRE_FLAME;
            // The mask keeps only the RGB bits and drops alpha, and Scale sets the dust size.
            default -> new DustParticleOptions(c & 0xFFFFFF, scale.floatValue());
        };
    }
}
