/*
 * Each frame, collects dropped item stacks and experience orbs near the player into fixed-size
 * arrays. It then draws, in one GLOW_RING batch, a flat floor bloom and a bobbing upright
 * billboard for every item and a pulsing green-yellow billboard for every orb. Item tint comes
 * from itemColor, either by rarity or from the colour choice. When sparkles are on, each item may
 * randomly emit a small rising spark, at a rate scaled by frame time, and the spark pool is drawn
 * afterwards. The arrays are refilled on every call, so their contents only hold within a single
 * renderWorld.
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
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Dropped items and XP orbs get a pulsing rarity aura: a flat colored bloom
 * under each item plus an upright billboard, all batched in one pass per
 * frame, with occasional rising sparks. Common loot is white, uncommon
 * yellow, rare aqua and epic purple. Caps how many items and orbs glow at once.
 */
public final class ItemGlow extends com.prilelor.client.modules.Module implements WorldRenderable {

    /**
     * Array sizes; they equal the top ends of the Max items (48) and Max XP orbs (16) settings.
     */
    private static final int MAX_ITEMS = 48;
    private static final int MAX_ORBS = 16;

    public final NumberSetting range = add(new NumberSetting("Range", "Items tracked around you", 20, 4, 48, 1, "m"));
    public final NumberSetting maxItems = add(new NumberSetting("Max items", "Items glowing at once", 20, 4, 48, 1));
    public final NumberSetting maxOrbs = add(new NumberSetting("Max XP orbs", "Orbs glowing at once", 10, 0, 16, 1));
    public final NumberSetting brightness = add(new NumberSetting("Brightness", "Glow strength", 1.0, 0.2, 2.0, 0.05));
    public final NumberSetting size = add(new NumberSetting("Size", "Halo size", 1.0, 0.5, 2.0, 0.05, "x"));
    public final BoolSetting rarityColors = add(new BoolSetting("Rarity colors", "Common white, uncommon yellow, rare aqua, epic purple", true));
    public final BoolSetting xpOrbs = add(new BoolSetting("XP orbs", "Glow on experience orbs", true));
    public final BoolSetting sparkles = add(new BoolSetting("Sparkles", "Occasional spark rising from items", true));

    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom colour", 0xFF8FB4FF)));

    private final RandomSource random = RandomSource.create();
    /**
     * Pool of 96 sparks, used only by the item sparkles.
     */
    private final SparkPool sparks = new SparkPool(96);

    // Per-frame pooled targets (world space + resolved tint) — no per-frame allocation.
    private final double[] ix = new double[MAX_ITEMS];
    private final double[] iy = new double[MAX_ITEMS];
    private final double[] iz = new double[MAX_ITEMS];
    private final double[] ox = new double[MAX_ORBS];
    private final double[] oy = new double[MAX_ORBS];
    private final double[] oz = new double[MAX_ORBS];
    /**
     * Resolved tint per item, filled alongside ix, iy and iz; orb colours are computed at draw
     * time instead.
     */
    private final int[] ic = new int[MAX_ITEMS];
    private int items;
    private int orbs;
    /**
     * nanoTime of the previous frame, 0 before the first frame, used to scale the spark chance.
     */
    private long lastNanos;

    public ItemGlow() {
        super("item_glow", "Item Glow", "Pulsing rarity auras on dropped items and XP", Category.WORLD, true, false);
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer self = mc.player;
        ClientLevel level = mc.level;
        if (self == null || level == null) return;

        long now = System.nanoTime();
        // Frame time is capped at 0.1 s so a stall cannot release a burst of sparks; the first
        // frame yields 0, so it emits no sparks.
        float dt = lastNanos == 0L ? 0f : Math.min((now - lastNanos) / 1.0E9f, 0.1f);
        lastNanos = now;
        float seconds = now / 1.0E9f;

        // Gather: items/orbs in range, interpolated like the entity renderer.
        double rangeSq = range.floatValue() * range.floatValue();
        items = 0;
        orbs = 0;
        int itemCap = maxItems.intValue();
        int orbCap = maxOrbs.intValue();
        // The range test uses current, uninterpolated positions relative to the player, while
        // stored positions are interpolated with partialTick for smooth drawing.
        for (Entity e : level.entitiesForRendering()) {
            double dx = e.getX() - self.getX();
            double dy = e.getY() - self.getY();
            double dz = e.getZ() - self.getZ();
            // Spherical range check; the default 20 m compares against 400.
            if (dx * dx + dy * dy + dz * dz > rangeSq) continue;
            // Empty stacks are skipped. Once itemCap is reached, further items fall to the orb
            // branch, which rejects them.
            if (e instanceof ItemEntity item && items < itemCap && !item.getItem().isEmpty()) {
                ix[items] = Mth.lerp(f.partialTick(), item.xo, item.getX());
                iy[items] = Mth.lerp(f.partialTick(), item.yo, item.getY());
                iz[items] = Mth.lerp(f.partialTick(), item.zo, item.getZ());
                ic[items] = itemColor(item.getItem());
                items++;
            } else if (orbCap > 0 && xpOrbs.isOn() && e instanceof ExperienceOrb orb && orbs < orbCap) {
                ox[orbs] = Mth.lerp(f.partialTick(), orb.xo, orb.getX());
                oy[orbs] = Mth.lerp(f.partialTick(), orb.yo, orb.getY());
                oz[orbs] = Mth.lerp(f.partialTick(), orb.zo, orb.getZ());
                orbs++;
            }
        }
        // Nothing in range means no batch is begun and no sparks are emitted or drawn.
        if (items == 0 && orbs == 0) return;

        batch.begin(f);
        float s = size.floatValue();
        // Flat bloom floor halo: wide, faint, colored bloom under the item.
        for (int i = 0; i < items; i++) {
            // Bob of ±0.08 at 1 rad/s (2.0 × 0.5), with the phase offset by index so items do not
            // move in step.
            float bob = Mth.sin((seconds * 2.0f + i * 1.7f) * 0.5f) * 0.08f; // items bob in place
            // Pulse swings between 0.5 and 1.0 and scales both alpha and billboard size.
            float pulse = 0.75f + 0.25f * Mth.sin(seconds * 2.4f + i * 2.1f);
            float b = brightness.floatValue() * pulse;
            // Floor bloom sits 0.04 above the item position, with radius 0.34 × the Size setting.
            batch.flat(f.rx(ix[i]), f.ry(iy[i] + 0.04), f.rz(iz[i]), 0.34f * s,
                    ColorUtil.withAlpha(ic[i], 0.28f * b));
            // Billboard centred 0.32 above the item plus bob; at Size 1 its radius swings between
            // 0.325 and 0.35 with the pulse.
            batch.billboard(f.rx(ix[i]), f.ry(iy[i] + 0.32 + bob), f.rz(iz[i]), (0.30f + 0.05f * pulse) * s,
                    ColorUtil.withAlpha(ic[i], 0.55f * b));
        }
        // XP orbs: small billboards with a pulse.
        for (int i = 0; i < orbs; i++) {
            // Orb pulse ranges from 0.4 to 1.0.
            float pulse = 0.7f + 0.3f * Mth.sin(seconds * 4.0f + i * 2.6f);
            // Orb colour drifts between two greens over time, with each orb's phase shifted by its
            // index.
            int c = ColorUtil.mix(0xFF9BE15D, 0xFFE3F26B, 0.5f + 0.5f * Mth.sin(seconds * 2.0f + i));
            batch.billboard(f.rx(ox[i]), f.ry(oy[i] + 0.15), f.rz(oz[i]), 0.22f * s,
                    ColorUtil.withAlpha(c, 0.6f * brightness.floatValue() * pulse));
        }
        batch.end(NebulaPipelines.GLOW_RING, 0.82f, 0.30f, 0.35f);

        if (sparkles.isOn() && items > 0) {
            for (int i = 0; i < items; i++) {
                // Per-frame chance dt × 1.4; at 60 fps that is about 0.023, which averages 1.4
                // sparks per second per item.
                if (random.nextFloat() < dt * 1.4f) { // ~1.4 sparks/s/item
                    // The same random offset is applied to x and z, so the start point shifts
                    // along a diagonal.
                    float spread = (random.nextFloat() - 0.5f) * 0.3f;
                    // Horizontal drift up to ±0.075, upward speed 0.45 to 0.65, a brightened item
                    // tint, 0.65 s life and size 0.05.
                    sparks.emit(ix[i] + spread, iy[i] + 0.15, iz[i] + spread,
                            (random.nextFloat() - 0.5f) * 0.15f, 0.45f + random.nextFloat() * 0.2f,
                            (random.nextFloat() - 0.5f) * 0.15f,
                            ColorUtil.brighten(ic[i], 0.35f), 0.65f, 0.05f);
                }
            }
            // The pool is only drawn inside this branch, so it is not rendered while Sparkles is
            // off or no items are near.
            sparks.render(f, batch, -0.6f);
        }
    }

    private int itemColor(ItemStack stack) {
        // With rarity colours off, every item takes the colour choice at position 0.4 for the
        // current time.
        if (!rarityColors.isOn()) return color.color(0.4f, System.nanoTime() / 1.0E9f);
        return switch (stack.getRarity()) {
            case UNCOMMON -> 0xFFE8D44D; // yellow
            case RARE -> 0xFF4FD9FF;     // aqua
            case EPIC -> 0xFFC97AFF;     // purple
            // Covers COMMON and any rarity not listed above.
            default -> 0xFFE3E8F2;       // white
        };
    }
}
