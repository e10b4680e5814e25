/*
 * Shows floating damage values by comparing each tracked living entity's health from one tick to
 * the next, with no packet hooks. onTick records health by entity id and, on a drop, merges it
 * into a fixed ring of parallel-array slots. onAttack marks the entity the local player just hit,
 * so a drop on it within one second counts as the player's own. renderWorld follows each live
 * slot's entity and projects it to GUI-scaled screen coordinates and an alpha. renderHud reads
 * those cached values to draw the text, so renderWorld must run earlier in the same frame.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.HudEditorScreen;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.rendering.world.GlowBatch;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.rendering.world.WorldRenderable;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Floating damage numbers. Damage is tracked by diffing entity health between ticks — zero
 * packet hooks. Numbers bloom off the mob with elastic pop-in, drift upward, fade, and can be
 * coloured by your active theme. Your own hits are emphasised.
 */
public final class DamageNumbers extends com.prilelor.client.modules.Module implements WorldRenderable {
    /**
     * Ring capacity: once all 24 slots are live, a new number overwrites the slot at the cursor,
     * which is the oldest spawn.
     */
    private static final int MAX = 24;
    /**
     * Extra seconds beyond the lifetime during which a new drop on the same entity is added to its
     * existing number instead of spawning a new one.
     */
    private static final float MERGE_SECONDS = 0.6F;

    public final NumberSetting range = add(new NumberSetting("Range", "Entities tracked around you", 24, 4, 48, 1, "m"));
    public final NumberSetting lifetime = add(new NumberSetting("Lifetime", "How long a number stays up", 1.1, 0.5, 2.2, 0.05, "s"));
    public final NumberSetting scale = add(new NumberSetting("Scale", "Text size", 1.0, 0.6, 1.8, 0.05, "x"));
    public final NumberSetting critThreshold = add(new NumberSetting("Big hit", "Damage that counts as a big hit", 4.5, 2.0, 10.0, 0.5));
    public final BoolSetting onSelf = add(new BoolSetting("On yourself", "Numbers when you take damage", true));
    /** A diagonal hit marker on the crosshair whenever one of YOUR hits lands. */
    public final BoolSetting hitMarker = add(
        new BoolSetting("Hit marker", "Diagonal ticks on the crosshair when your hit lands", true));

    /**
     * Length of the hit-marker animation; renderHud maps elapsed time over this span to a progress
     * value from 0 to 1.
     */
    private static final float MARKER_SECONDS = 0.32F;

    private final ColorChoice color = new ColorChoice(
        add(ColorChoice.modeSetting()),
        add(new ColorSetting("Color", "Custom colour for your hits", 0xFFFF7A6B))
    );

    /**
     * Parallel per-slot arrays indexed by slot. born holds System.nanoTime() at spawn or last
     * merge, and 0 marks a free slot. fx/fy/fz keep the last known world anchor, so a number stays
     * in place after its entity is removed.
     */
    private final LivingEntity[] entity = new LivingEntity[MAX];
    private final double[] fx = new double[MAX];
    private final double[] fy = new double[MAX];
    private final double[] fz = new double[MAX];
    private final float[] value = new float[MAX];
    private final float[] tone = new float[MAX];

    /**
     * Per-frame screen position and alpha, written by renderWorld and read by renderHud. An alpha
     * of 0 means the slot is not drawn this frame (free, expired or behind the camera).
     */
    private final float[] sx = new float[MAX];
    private final float[] sy = new float[MAX];
    private final float[] sAlpha = new float[MAX];
    private final long[] born = new long[MAX];
    private final boolean[] mine = new boolean[MAX];
    /**
     * Ring cursor: the slot the next spawned number takes.
     */
    private int next;

    /**
     * Last seen health per entity id; Map.put returns the previous value, which the tick compares
     * against.
     */
    private final Map<Integer, Float> health = new HashMap<>();
    private ClientLevel lastLevel;

    /**
     * Id and nanoTime of the player's latest attack; -1 means no attack has been recorded yet.
     */
    private int lastAttackId = -1;
    private long lastAttack;
    /**
     * Start time of the current hit marker; 0 means none is showing.
     */
    private long markerBorn;

    public DamageNumbers() {
        super("damage_numbers", "Damage Numbers",
            "Floating damage values above hit entities", Category.COMBAT, true, false);
    }

    @Override
    protected void onDisable() {
        // Zeroing born frees every slot, so no stale numbers reappear when the module is switched
        // on again.
        Arrays.fill(born, 0L);
        markerBorn = 0L;
    }

    /** Called when the local player attacks, so fresh health drops can be credited to you. */
    public void onAttack(LivingEntity target) {
        // Attacks are only recorded while enabled, so a hit made while disabled is never credited
        // later.
        if (isEnabled()) {
            lastAttackId = target.getId();
            lastAttack = System.nanoTime();
        }
    }

    @Override
    public void onTick() {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer self = mc.player;
        // Without a level or player there is nothing to compare against, so the stored health is
        // dropped.
        if (level == null || self == null) {
            health.clear();
            lastLevel = null;
            return;
        }
        // Entity ids belong to one level; clearing on a level change stops a new entity from being
        // compared with an old one that had the same id.
        if (level != lastLevel) {
            health.clear();
            lastLevel = level;
        }

        long now = System.nanoTime();
        // A drop counts as the player's own only within one second of onAttack.
        boolean myHitFresh = now - lastAttack < 1_000_000_000L;
        // Squared range, so it can be compared with distanceToSqr without a square root; the
        // player is exempt from this check.
        double rangeSq = range.floatValue() * range.floatValue();

        for (Entity e : level.entitiesForRendering()) {
            if (!(e instanceof LivingEntity living) || living.isSpectator() || living.isRemoved()) {
                continue;
            }
            if (living == self && !onSelf.isOn()) {
                continue;
            }
            if (living != self && living.distanceToSqr(self) > rangeSq) {
                continue;
            }

            float hp = living.getHealth();
            // put both stores the new value and returns the old one. The first sighting (null)
            // only seeds the map.
            Float previous = health.put(living.getId(), hp);
            // Drops of 0.01 or less are ignored, and so is healing, whose new value is simply
            // stored. For example, 20 to 19.995 shows nothing, while 20 to 17 yields 3.
            if (previous == null || hp >= previous - 0.01F) {
                continue;
            }

            float damage = previous - hp;
            boolean mine = living.getId() == lastAttackId && myHitFresh;
            merge(living, damage, mine);
            if (mine && hitMarker.isOn()) {
                markerBorn = now; // the crosshair ticks pop on YOUR confirmed hits
            }
        }

        // Entities that left the level never get cleaned out otherwise.
        if (health.size() > 512) {
            // Wiping the map means the following tick only re-seeds it, so a drop spanning that
            // tick shows no number.
            health.clear();
        }
    }

    /** Adds to a still-live number on the same entity (so multi-hits read as one), else spawns. */
    private void merge(LivingEntity living, float damage, boolean mineHit) {
        long now = System.nanoTime();
        for (int i = 0; i < MAX; i++) {
            // The scan starts at the cursor and wraps around, so it visits every slot exactly
            // once.
            int slot = (next + i) % MAX;
            // An entity matches while its age is under lifetime plus 0.6 s. Merging resets born,
            // which restarts the number's pop-in and fade. For example, a hit of 3 followed by a
            // hit of 2 after 0.3 s reads as one 5.
            if (entity[slot] == living && (now - born[slot]) / 1_000_000_000f < MERGE_SECONDS + lifetime.floatValue()) {
                value[slot] += damage;
                born[slot] = now; // refresh
                // Once a merged number contains a player hit, it stays marked as the player's own.
                mine[slot] = mine[slot] | mineHit;
                return;
            }
        }
        // The slot is overwritten whether or not it is still live.
        int slot = next;
        next = (next + 1) % MAX;
        entity[slot] = living;
        fx[slot] = living.getX();
        // Anchored at 85% of the bounding-box height, near the top of the entity.
        fy[slot] = living.getY() + living.getBbHeight() * 0.85;
        fz[slot] = living.getZ();
        value[slot] = damage;
        // slot & 3 cycles the colour tone through 0, 0.25, 0.5 and 0.75; for example, slot 6 gives
        // 6 & 3 = 2, so 0.5.
        tone[slot] = (slot & 3) / 4f;
        born[slot] = now;
        mine[slot] = mineHit;
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        Minecraft mc = Minecraft.getInstance();
        long now = System.nanoTime();
        float life = lifetime.floatValue();

        Matrix4f viewProjection = mc.gameRenderer.mainCamera().getViewRotationProjectionMatrix(new Matrix4f());
        Vector3f rel = new Vector3f();
        Vector4f clip = new Vector4f();
        int guiW = mc.getWindow().getGuiScaledWidth();
        int guiH = mc.getWindow().getGuiScaledHeight();
        double range = this.range.floatValue();

        for (int i = 0; i < MAX; i++) {
            sx[i] = 0;
            sy[i] = 0;
            sAlpha[i] = 0;
            if (born[i] == 0L) {
                continue;
            }
            float age = (now - born[i]) / 1_000_000_000f;
            // Expiry is handled here: the slot is freed and its entity reference dropped, so
            // renderHud never sees the slot again.
            if (age >= life) {
                born[i] = 0L;
                entity[i] = null;
                continue;
            }

            double x = fx[i];
            double y = fy[i];
            double z = fz[i];
            LivingEntity living = entity[i];
            // While the entity exists, the number follows its interpolated position and caches it
            // as the fallback anchor.
            if (living != null && !living.isRemoved()) {
                float pt = f.partialTick();
                x = Mth.lerp(pt, living.xo, living.getX());
                y = Mth.lerp(pt, living.yo, living.getY()) + living.getBbHeight() * 0.85;
                z = Mth.lerp(pt, living.zo, living.getZ());
                fx[i] = x;
                fy[i] = y;
                fz[i] = z;
            }

            // Camera-relative position, so the view-rotation projection matrix, which carries no
            // translation, can be applied.
            rel.set((float) (x - f.camera().x), (float) (y - f.camera().y), (float) (z - f.camera().z));
            float dist = rel.length();
            viewProjection.transform(rel.x, rel.y, rel.z, 1f, clip);
            // A near-zero or negative w means the point is at or behind the camera plane; the
            // slot's alpha stays 0.
            if (clip.w < 0.01f) {
                continue; // behind the camera
            }
            // NDC x in -1..1 maps to 0..guiW; for example, 0.5 with guiW 400 gives 300. Y is
            // flipped because screen y grows downward.
            sx[i] = (clip.x / clip.w * 0.5f + 0.5f) * guiW;
            sy[i] = (0.5f - clip.y / clip.w * 0.5f) * guiH;
            // Fully visible up to 75% of Range, then linear to 0 at Range. For example, with range
            // 24 a number at 21 m gets 1 - 3/6 = 0.5.
            float distanceFade = (float) (1.0 - Math.clamp((dist - range * 0.75) / (range * 0.25), 0.0, 1.0));
            // The pop-in itself is the easeOutBack scale in drawNumber, so alpha just keeps the
            // brief fade-in tween that hides its hard edge at spawn.
            sAlpha[i] = distanceFade * Math.clamp(age * 12f, 0f, 1f);
        }
    }

    public void renderHud(GuiGraphicsExtractor g, Theme t) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.gui.hud.isHidden()) {
            return;
        }
        long now = System.nanoTime();
        float life = lifetime.floatValue();
        float seconds = now / 1_000_000_000f;

        // In the HUD editor, two fixed samples are drawn near the crosshair instead of live
        // numbers: a normal one and a gold big hit.
        if (mc.gui.screen() instanceof HudEditorScreen) {
            drawNumber(g, t, "3.5", mc.getWindow().getGuiScaledWidth() / 2.0f + 34, mc.getWindow().getGuiScaledHeight() / 2.0f - 26, 1.0f, color.color(0.2f, seconds), false, 1.0f);
            drawNumber(g, t, "9.5", mc.getWindow().getGuiScaledWidth() / 2.0f - 52, mc.getWindow().getGuiScaledHeight() / 2.0f - 8, 1.0f, 0xFFFFD24A, true, 1.0f);
            return;
        }

        for (int i = 0; i < MAX; i++) {
            // Skips slots that renderWorld left at alpha 0: free, expired or off-camera.
            if (sAlpha[i] <= 0.01f) {
                continue;
            }
            float age = (now - born[i]) / 1_000_000_000f;
            // k is the fraction of lifetime elapsed, from 0 to just under 1, since expired slots
            // were freed.
            float k = age / life;

            boolean crit = value[i] >= critThreshold.floatValue();
            // The player's hits use the chosen colour at the slot's tone; everyone else's hits use
            // a fixed grey. Big hits are then pulled toward gold, more strongly for the player's
            // own.
            int c = mine[i] ? color.color(tone[i], seconds) : 0xFFC9CDD8;
            if (crit) {
                c = ColorUtil.mix(c, 0xFFFFD24A, mine[i] ? 0.55f : 0.35f);
            }

            // Elastic pop-in, drift up, fade out.
            drawNumber(g, t, format(value[i]), sx[i], sy[i] - k * 26f * scale.floatValue(),
                sAlpha[i] * (1f - k) * (1f - k * 0.4f), c, crit, age);
        }

        if (hitMarker.isOn() && markerBorn > 0L) {
            // Progress through the marker animation; at 1 or more it is cleared.
            float k = (now - markerBorn) / 1_000_000_000f / MARKER_SECONDS;
            if (k >= 1f) {
                markerBorn = 0L;
            } else {
                drawMarker(g, t, 1f - k, Animation.easeOutCubic(k));
            }
        }
    }

    /** Four diagonal ticks around the crosshair, expanding and fading. */
    private void drawMarker(GuiGraphicsExtractor g, Theme t, float alpha, float expand) {
        float cx = g.guiWidth() / 2f;
        float cy = g.guiHeight() / 2f;
        float gap = 5f + 5f * expand;
        float len = 5f + 3f * expand;
        int c = ColorUtil.withAlpha(0xFFFFFFFF, alpha);
        for (int i = 0; i < 4; i++) {
            // The angles are 45°, 135°, 225° and 315°, the four diagonals around the crosshair.
            float a = (float) (Math.PI / 4.0 + i * Math.PI / 2.0);
            float dx = Mth.cos(a);
            float dy = Mth.sin(a);
            g.pose().pushMatrix();
            // Each tick is moved out along its diagonal by gap, then rotated so the rectangle
            // extends further outward. Its 1.6-pixel thickness is centred on the diagonal by the
            // -0.8 offset.
            g.pose().translate(cx + dx * gap, cy + dy * gap);
            g.pose().rotate(a);
            RoundedRenderer.rect(g, 0f, -0.8f, len, 1.6f, 0.8f, c);
            g.pose().popMatrix();
        }
        GlowRenderer.glow(g, cx - 4f, cy - 4f, 8f, 8f, 4f, 6f,
            color.color(0.5f, System.nanoTime() / 1_000_000_000f), 0.5f * alpha * t.glow());
    }

    private void drawNumber(GuiGraphicsExtractor g, Theme t, String text, float x, float y, float alpha, int c, boolean crit, float age) {
        if (alpha < 0.02f) {
            return;
        }
        // The pop runs over the first 0.2 s of age, then the value stays at the easing's end
        // point.
        float pop = Animation.easeOutBack(Math.min(1f, age / 0.2f));
        // For example, with Scale 1 and the pop finished, a normal number draws at 1.08 and a big
        // hit at 1.08 × 1.12 ≈ 1.21.
        float s = scale.floatValue() * (0.8f + 0.28f * pop) * (crit ? 1.12f : 1.0f);
        float w = RenderUtils.width(text, RenderUtils.NFont.DISPLAY) * s;
        float h = RenderUtils.height() * s;

        // The glow box pads the text by 3 pixels on each side. The text is centred on x and sits
        // with its bottom edge at y.
        GlowRenderer.glow(g, x - w / 2f - 3f, y - h - 3f, w + 6f, h + 6f, 6f, 9f,
            c, 0.4f * alpha * t.glow());
        RenderUtils.text(g, text, x - w / 2f, y - h,
            ColorUtil.withAlpha(ColorUtil.brighten(c, 0.15f), alpha), RenderUtils.NFont.DISPLAY, s);
    }

    private static String format(float value) {
        // Values of 10 or more, and whole values, show no decimals; others show one. For example,
        // 12.4 gives "12", 7.0 gives "7" and 4.5 gives "4.5". Locale.ROOT keeps the decimal point
        // the same in every locale.
        if (value >= 10f || value == (float) Math.floor(value)) {
            return String.format(Locale.ROOT, "%.0f", value);
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
