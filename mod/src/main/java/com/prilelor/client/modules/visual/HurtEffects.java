/*
 * Watches players for fresh damage and shows spark bursts, shockwave rings and, for the local
 * player, a fading red flash along the screen edges. On each tick, onTick compares every eligible
 * player's hurtTime with the value stored on the previous tick and calls trigger when it rises
 * from 0. trigger fills the spark pool through HitEffects.burst, writes a wave slot and stamps the
 * flash time. renderWorld draws the sparks and live waves in the world pass, and renderFlash draws
 * the edge flash in the GUI pass. The hurtSeen map, the wave slots and flashBorn are the state
 * that links the tick to the two render paths.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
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

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * Damage feedback: detects hurt-time rising edges on players and bursts
 * sparks + a shockwave ring at the hit player. For yourself it also flashes
 * the screen edges.
 */
public final class HurtEffects extends com.prilelor.client.modules.Module implements WorldRenderable {

    private static final int MAX_WAVES = 8;
    /**
     * A wave lives 0.5 s; its normalised age reaches 1 at that point and it is skipped from then
     * on.
     */
    private static final float WAVE_SECONDS = 0.5f;
    /**
     * The screen flash fades out over 0.45 s.
     */
    private static final float FLASH_SECONDS = 0.45f;
    /**
     * Depth of the edge rectangles: each one lies fully outside the screen, so only its 120-px
     * soft falloff reaches into view.
     */
    private static final float FAR = 4000f;

    public final BoolSetting self = add(new BoolSetting("On yourself", "Effects when you take damage", true));
    public final BoolSetting others = add(new BoolSetting("On other players", "Effects when other players are hit", true));
    public final NumberSetting range = add(new NumberSetting("Range", "How far other players are tracked", 24, 4, 48, 1, "m"));
    public final NumberSetting count = add(new NumberSetting("Count", "Sparks per hit", 18, 4, 40, 1));
    public final NumberSetting speed = add(new NumberSetting("Speed", "Burst speed", 3.5, 0.5, 8.0, 0.1, "m/s"));
    public final NumberSetting lifetime = add(new NumberSetting("Lifetime", "Spark lifetime", 0.7, 0.2, 1.5, 0.05, "s"));
    public final NumberSetting size = add(new NumberSetting("Size", "Spark size", 0.14, 0.03, 0.30, 0.005));
    public final BoolSetting shockwave = add(new BoolSetting("Shockwave", "Expanding ring around the hit player", true));
    public final BoolSetting screenFlash = add(new BoolSetting("Screen flash", "Red edge flash when you are hit", true));

    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
            add(new ColorSetting("Color", "Custom effect colour", 0xFFFF4D4D)));

    private final RandomSource random = RandomSource.create();
    private final SparkPool sparks = new SparkPool(192);

    /**
     * Entity id mapped to the hurtTime seen on the previous tick. A missing entry means the player
     * has not been recorded yet, so nothing can fire for them on that first tick.
     */
    private final Map<Integer, Integer> hurtSeen = new HashMap<>();
    private final double[] wx = new double[MAX_WAVES];
    private final double[] wy = new double[MAX_WAVES];
    private final double[] wz = new double[MAX_WAVES];
    private final long[] waveBorn = new long[MAX_WAVES];
    private int nextWave;
    /**
     * Level seen on the previous tick; when it changes, hurtSeen is cleared.
     */
    private ClientLevel lastLevel;
    /**
     * nanoTime of the last flash-worthy self hit; 0 means no flash is pending.
     */
    private long flashBorn;

    public HurtEffects() {
        super("hurt_effects", "Hurt Effects",
                "Spark burst, shockwave and screen flash on damage", Category.COMBAT);
    }

    @Override
    protected void onDisable() {
        // After re-enabling, every player needs one recorded tick before a rising edge can fire.
        hurtSeen.clear();
        flashBorn = 0L;
    }

    @Override
    public void onTick() {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer self = mc.player;
        // Without a level or player, the state is dropped so old ids are never compared against
        // entities in a new world.
        if (level == null || self == null) {
            hurtSeen.clear();
            lastLevel = null;
            return;
        }
        if (level != lastLevel) {
            hurtSeen.clear(); // no false triggers on dimension change / rejoin
            lastLevel = level;
        }
        // Squared range for a comparison without a square root; 24 m gives 576.
        double rangeSq = range.floatValue() * range.floatValue();
        for (Player p : level.players()) {
            if (p.isSpectator()) continue;
            boolean isSelf = p == self;
            // The local player is gated by On yourself and everyone else by On other players;
            // players skipped here keep whatever entry they already had.
            if (isSelf ? !this.self.isOn() : !others.isOn()) continue;
            // Only other players are range-checked.
            if (!isSelf && p.distanceToSqr(self) > rangeSq) continue;

            int hurt = p.hurtTime;
            // put stores this tick's hurtTime and returns the previous value in one step, and that
            // value drives the edge test below.
            Integer previous = hurtSeen.put(p.getId(), hurt);
            // Fire on the rising edge of hurtTime (0 -> positive).
            if (previous != null && previous == 0 && hurt > 0) trigger(p, isSelf);
        }
    }

    private void trigger(Player p, boolean isSelf) {
        float seconds = System.nanoTime() / 1.0E9f;
        double x = p.getX();
        // Unlike HitEffects, the burst is centred in the player's column at 60% of their height,
        // with no push toward a viewer.
        double y = p.getY() + p.getBbHeight() * 0.6;
        double z = p.getZ();
        // Same spark distribution as hit sparks, using this module's count, speed, lifetime, size
        // and pool.
        HitEffects.burst(sparks, random, x, y, z, count.intValue(),
                speed.floatValue(), lifetime.floatValue(), size.floatValue(),
                i -> color.color(random.nextFloat(), seconds));
        wx[nextWave] = x;
        wy[nextWave] = y;
        wz[nextWave] = z;
        waveBorn[nextWave] = System.nanoTime();
        nextWave = (nextWave + 1) % MAX_WAVES;
        // The flash is only armed for the local player, and only if Screen flash is on at the
        // moment of the hit.
        if (isSelf && screenFlash.isOn()) flashBorn = System.nanoTime();
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        // Sparks here always fall with a fixed -4.5 acceleration; there is no toggle.
        sparks.render(f, batch, -4.5f);
        if (!shockwave.isOn()) return;

        long now = System.nanoTime();
        batch.begin(f);
        boolean any = false;
        for (int w = 0; w < MAX_WAVES; w++) {
            if (waveBorn[w] == 0L) continue;
            // Normalised age: 0 at birth, 1 after WAVE_SECONDS.
            float t = (now - waveBorn[w]) / 1.0E9f / WAVE_SECONDS;
            if (t >= 1f) continue;
            // The radius starts at 0.3 and grows by up to 1.0 along the eased curve. It is divided
            // by 0.8 below to match the ring position 0.8 passed to end.
            float r = 0.30f + 1.0f * Animation.easeOutCubic(t); // blocks
            batch.billboard(f.rx(wx[w]), f.ry(wy[w]), f.rz(wz[w]), r / 0.8f,
                    ColorUtil.withAlpha(color.color(0.5f, f.seconds()), (1f - t) * (1f - t)));
            any = true;
        }
        // The batch is only ended when at least one live wave was added this frame.
        if (any) batch.end(NebulaPipelines.GLOW_RING, 0.8f, 0.05f, 0.2f);
    }

    /** Screen-edge vignette flash. */
    public void renderFlash(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        // Returns early when the toggle is off, the HUD is hidden or no flash is pending.
        if (!screenFlash.isOn() || mc.gui.hud.isHidden() || flashBorn == 0L) return;
        float t = (System.nanoTime() - flashBorn) / 1.0E9f / FLASH_SECONDS;
        // Clears flashBorn once expired, so later frames exit at the first check.
        if (t >= 1f) {
            flashBorn = 0L;
            return;
        }
        // Quadratic fade, e.g. 0.25 halfway through the 0.45 s.
        float fade = (1f - t) * (1f - t);
        // The effect colour is mixed 15% toward white and given alpha 0.9; edges then applies the
        // fade through withAlpha.
        int c = ColorUtil.withAlpha(ColorUtil.mix(color.color(0.5f, System.nanoTime() / 1.0E9f), 0xFFFFFFFF, 0.15f), 0.9f);
        edges(g, c, fade);
    }

    /** Vignette style: glow bands along all four screen edges. */
    private static void edges(GuiGraphicsExtractor g, int color, float alpha) {
        int w = g.guiWidth();
        int h = g.guiHeight();
        int c = ColorUtil.withAlpha(color, alpha);
        // Width of each soft falloff, in GUI pixels, spilling inward from an off-screen rectangle.
        float band = 120f; // px of glow spill past each edge (draw rects may exceed the screen)
        // The left and right bands extend FAR beyond the top and bottom, so they also cover the
        // corners.
        GlowRenderer.softRect(g, -FAR, -FAR, FAR, h + 2 * FAR, band, c, 2f); // left
        GlowRenderer.softRect(g, w, -FAR, FAR, h + 2 * FAR, band, c, 2f);    // right
        // The top and bottom bands span only the screen width, because the side bands already
        // cover the corners.
        GlowRenderer.softRect(g, 0, -FAR, w, FAR, band, c, 2f);              // top
        GlowRenderer.softRect(g, 0, h, w, FAR, band, c, 2f);                 // bottom
    }
}
