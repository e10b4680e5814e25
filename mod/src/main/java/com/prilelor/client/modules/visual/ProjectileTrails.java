package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.world.GlowBatch;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.phys.Vec3;

/**
 * Sampled-ribbon trails behind projectiles. Each tracked entity keeps a ring buffer of its
 * recent flight path, sampled at a fixed interval while it moves; once sampling stops the
 * trail fades out instead of vanishing in one frame. Drawing is a single additive {@link
 * GlowBatch} pass of camera-facing beads that shrink and fade along the tail.
 */
public final class ProjectileTrails extends Module implements WorldRenderable {

    private static final int SLOTS = 56;
    private static final int SAMPLES = 10;
    /** Samples kept per trail: room for the longest trail Density draws (1.6 × SAMPLES). */
    private static final int RING = 16;
    /** Minimum flight time between samples. */
    private static final long SAMPLE_INTERVAL = 25_000_000L;
    /**
     * A tracked entity that left the renderable set (landed, was outside the range...)
     * keeps its slot for this long before it is freed.
     */
    private static final long KEEP_NANOS = 800_000_000L;

    public final NumberSetting range = add(
            new NumberSetting("Range", "Projectiles tracked around you", 28.0, 8.0, 64.0, 1.0, "m"));
    public final NumberSetting size = add(
            new NumberSetting("Size", "Bead size", 1.0, 0.4, 2.0, 0.05, "x"));
    public final NumberSetting density = add(new NumberSetting("Density",
            "Trail length", 1.0, 0.4, 1.6, 0.05, "x"));
    public final ModeSetting colors = add(new ModeSetting("Colors", "Colour scheme",
            "Type", "Type", "Theme", "Custom", "Rainbow"));
    public final ColorSetting color = (ColorSetting) add(
            new ColorSetting("Color", "Custom colour", 0xFFFFB259)).visibleWhen(() -> colors.is("Custom"));

    private final int[] id = new int[SLOTS]; // 0 = free
    private final float[][] sx = new float[SLOTS][RING];
    private final float[][] sy = new float[SLOTS][RING];
    private final float[][] sz = new float[SLOTS][RING];
    private final long[] lastSample = new long[SLOTS];
    private final long[] lastSeen = new long[SLOTS];
    private final byte[] type = new byte[SLOTS];
    private final int[] head = new int[SLOTS];
    /** Samples taken since the slot was claimed, up to RING. */
    private final int[] filled = new int[SLOTS];

    public ProjectileTrails() {
        super("projectile_trails", "Projectile Trails",
                "Glowing ribbons behind arrows and thrown items", Category.WORLD, true, false);
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        var mc = Minecraft.getInstance();
        LocalPlayer self = mc.player;
        ClientLevel level = mc.level;
        if (self == null || level == null)
            return;

        long now = System.nanoTime();
        // Squared range, so distances compare without a square root: the default 28 m gives 784.
        double rangeSq = range.floatValue() * range.floatValue();

        // Sample the renderable set.
        for (Entity e : level.entitiesForRendering()) {
            byte t = classify(e);
            if (t < 0 || e.distanceToSqr(self) > rangeSq)
                continue;
            // The movement test below compares squared speed per tick against 0.003, about 0.055
            // blocks per tick.
            Vec3 motion = e.getDeltaMovement();
            // Only a moving projectile leaves a trail; a wedged arrow stops sampling (the
            // slot then only ages out against KEEP_NANOS below).
            boolean moving = motion.horizontalDistanceSqr() + motion.y * motion.y > 0.003;
            // Every classified projectile in range claims a slot, moving or not. One that never
            // samples keeps lastSample at 0, so the drain check below frees its slot in the same
            // frame.
            int slot = slotFor(e.getId());
            lastSeen[slot] = now;
            type[slot] = t;
            if (moving && now - lastSample[slot] >= SAMPLE_INTERVAL) {
                lastSample[slot] = now;
                float pt = f.partialTick();
                int h = head[slot];
                // Interpolating with the frame's partial tick puts each bead where the entity is
                // drawn this frame.
                sx[slot][h] = (float) Mth.lerp(pt, e.xo, e.getX());
                sy[slot][h] = (float) Mth.lerp(pt, e.yo, e.getY()) + 0.1f;
                sz[slot][h] = (float) Mth.lerp(pt, e.zo, e.getZ());
                // head always points at the next write position, so the newest sample sits at head
                // - 1.
                head[slot] = (h + 1) % RING;
                filled[slot] = Math.min(RING, filled[slot] + 1);
            }
        }

        float seconds = now / 1e9f;
        // Beads per trail: density 1.0 gives 10, 0.4 gives 4, 1.6 gives 16, and never fewer than
        // one.
        int used = Math.max(1, Math.round(SAMPLES * density.floatValue()));
        float s = size.floatValue();
        batch.begin(f);
        boolean any = false;
        for (int i = 0; i < SLOTS; i++) {
            // Clearing id is what frees a slot; the sample arrays keep their old values.
            if (id[i] == 0 || now - lastSeen[i] > KEEP_NANOS) {
                id[i] = 0;
                continue;
            }
            // While samples keep coming the trail is at full strength; once they stop it
            // drains out over 450 ms and the slot is freed.
            long idle = now - lastSample[i];
            // Fresh means sampled within the last 75 ms, three sample intervals. After that, drain
            // falls linearly: idle 300 ms gives 1 - 225/450 = 0.5, and it reaches 0 at 525 ms.
            boolean fresh = idle < 75_000_000L;
            float drain = fresh ? 1f : Math.clamp(1f - (idle - 75_000_000L) / 450_000_000f, 0f, 1f);
            if (drain <= 0.01f) {
                id[i] = 0;
                continue;
            }
            int cBase = trailColor(type[i], seconds);
            // Every filled sample is a round bead, newest first, thinning and fading
            // along the tail.
            for (int k = 0; k < Math.min(used, filled[i]); k++) {
                // Adding RING keeps the left operand non-negative, since Java's % keeps the sign.
                // head - 1 - k is at least -used, and used tops out at RING (density 1.6).
                int idx = ((head[i] - 1 - k) + RING) % RING;
                float fade = (1f - k / (float) used);
                // Alpha falls quadratically along the tail: with 10 beads, k = 5 gives 0.5² × 0.8
                // = 0.2, times drain.
                float a = fade * fade * 0.8f * drain;
                // This skip comes before the core below, so a stopped trail also loses its white
                // nose core.
                if (!fresh && k == 0)
                    continue; // a stopped trail drops its newest bead
                // k = 0 gives 0.15 × size; k = 9 gives 0.06 × 0.685 ≈ 0.041 × size. At k = 15 the
                // first factor reaches 0, hence the 0.03 floor.
                float bead = (0.15f - k * 0.01f) * s * (1f - 0.35f * k / SAMPLES);
                int c = ColorUtil.withAlpha(cBase, a);
                batch.billboard(
                        f.rx(sx[i][idx]), f.ry(sy[i][idx]), f.rz(sz[i][idx]),
                        Math.max(0.03f, bead), c);
                if (k == 0) { // a thin white core on the nose bead
                    batch.billboard(
                            f.rx(sx[i][idx]), f.ry(sy[i][idx]), f.rz(sz[i][idx]),
                            0.06f * s, ColorUtil.withAlpha(0xFFFFFFFF, 0.8f * fade));
                }
                any = true;
            }
        }
        if (any)
            batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);
    }

    private int slotFor(int entityId) {
        for (int i = 0; i < SLOTS; i++) { // live slot for this entity
            if (id[i] == entityId)
                return i;
        }
        // Otherwise take a free slot, or evict the one whose projectile was seen longest ago.
        int best = 0;
        long bestSeen = Long.MAX_VALUE;
        for (int i = 0; i < SLOTS; i++) {
            // Free slots rank as Long.MIN_VALUE, so they win over any live slot. Among equal
            // values the strict < keeps the lowest index.
            long seen = id[i] == 0 ? Long.MIN_VALUE : lastSeen[i];
            if (seen < bestSeen) {
                bestSeen = seen;
                best = i;
            }
        }
        id[best] = entityId;
        // The new owner starts writing at index 0 and, with lastSample 0, samples on its first
        // moving frame.
        head[best] = 0;
        filled[best] = 0;
        lastSample[best] = 0L;
        return best;
    }

    private int trailColor(byte t, float seconds) {
        return switch (colors.get()) {
            case "Theme" -> Theme.current().accentMix(t / 7f);
            case "Custom" -> color.argb();
            // The double modulo keeps the hue in [0, 1). It cycles every 1 / 0.12 ≈ 8.3 s, with
            // each type offset by 0.1.
            case "Rainbow" -> ColorUtil.hsv(((seconds * 0.12f + t * 0.1f) % 1f + 1f) % 1f, 0.7f, 1f, 255);
            default -> switch (t) {
                case 1 -> 0xFF7FE7FF; // trident
                case 2 -> 0xFFBFE8FF; // thrown
                case 3 -> 0xFFF5E7C0; // egg
                case 4 -> 0xFF6FE0C0; // pearl
                case 5 -> 0xFFE77FD4; // potion
                case 6 -> 0xFFFFA53D; // fireball
                default -> Theme.current().accentMix(0.3f);
            };
        };
    }

    /** 0 arrow, 1 trident, 2 thrown generic, 3 egg, 4 pearl, 5 potion, 6 fireball - -1: none. */
    private static byte classify(Entity e) {
        // Tridents are arrows too, so this check must come before AbstractArrow or they would get
        // type 0.
        if (e instanceof ThrownTrident)
            return 1;
        if (e instanceof AbstractArrow)
            return 0;
        if (e instanceof Snowball)
            return 2;
        if (e instanceof ThrownEgg)
            return 3;
        if (e instanceof ThrownEnderpearl)
            return 4;
        if (e instanceof AbstractThrownPotion)
            return 5;
        if (e instanceof AbstractHurtingProjectile)
            return 6;
        // Snowball, egg, pearl and potion are matched above, so only other throwables fall through
        // to type 2 here.
        if (e instanceof ThrowableProjectile)
            return 2;
        return -1;
    }
}
