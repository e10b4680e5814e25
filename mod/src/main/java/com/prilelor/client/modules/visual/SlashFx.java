/*
 * Each frame, renderWorld records every non-spectator player's swinging flag in a map keyed by
 * entity id and calls slash only when that flag changes from false to true. slash builds a
 * look/right/up basis from the player's rotation and emits Count sparks along an arc into the
 * shared SparkPool. It also writes the arc centre and a birth time into a four-slot ring buffer.
 * renderWorld then draws the spark pool and, when Flash is on, grows and fades each live ring over
 * FLASH_SECONDS before emptying its slot.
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

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3f;

/**
 * Every time a player swings, a short crescent arc of sparks sweeps out in front of them. Arc
 * colour sweeps along its length, a brief ring flash lands at the centre. Swings are detected off
 * {@code swinging} rising edges.
 */
public final class SlashFx extends com.prilelor.client.modules.Module implements WorldRenderable {
    /**
     * A fifth swing within FLASH_SECONDS reuses slot nextFlash, which is the oldest ring, so at
     * most four rings are shown at once.
     */
    private static final int MAX_FLASH = 4;
    private static final float FLASH_SECONDS = 0.2f;

    public final NumberSetting count = add(new NumberSetting("Count", "Sparks in the arc", 16, 6, 30, 1));
    public final NumberSetting radius = add(new NumberSetting("Radius", "Arc size", 1.1, 0.6, 2.2, 0.05, "m"));
    public final NumberSetting speed = add(new NumberSetting("Speed", "Sweep speed", 3.2, 0.5, 8.0, 0.1));
    public final NumberSetting size = add(new NumberSetting("Size", "Spark size", 0.13, 0.04, 0.28, 0.005));
    public final NumberSetting range = add(new NumberSetting("Range", "How far other players' swings show", 14, 4, 32, 1, "m"));
    public final BoolSetting onOthers = add(new BoolSetting("On other players", "Their swings slash too", true));
    public final BoolSetting alternate = add(new BoolSetting("Alternate", "Flip the sweep direction each swing", true));
    public final BoolSetting flash = add(new BoolSetting("Flash", "Small ring burst at the centre", true));
    private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
        add(new ColorSetting("Color", "Custom slash colour", 0xFF9BE8FF)));

    private final RandomSource random = RandomSource.create();
    private final SparkPool sparks = new SparkPool(192);
    /** player id → previous swinging state (edge detection) */
    private final Map<Integer, Boolean> swinging = new HashMap<>();

    // ring flash ring buffer: centre + birth time
    private final double[] wx = new double[MAX_FLASH], wy = new double[MAX_FLASH], wz = new double[MAX_FLASH];
    /**
     * A value of 0 marks an empty slot; renderWorld resets a slot to 0 once its ring's age reaches
     * FLASH_SECONDS.
     */
    private final long[] flashBorn = new long[MAX_FLASH];
    private int nextFlash;
    private boolean flip = true;

    // per-burst basis
    private final Vector3f look = new Vector3f(), right = new Vector3f(), up = new Vector3f();

    public SlashFx() {
        super("slash_fx", "Slash FX", "Crescent spark sweep on every hand swing", Category.COMBAT);
    }

    @Override
    protected void onDisable() {
        // After clearing, the next frame sees every player for the first time (prev is null), so a
        // swing already in progress when the module is re-enabled does not slash.
        swinging.clear();
    }

    @Override
    public void renderWorld(WorldFrame f, GlowBatch batch) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer self = mc.player;
        if (self == null || mc.level == null) return;

        // The nanosecond value times the rings, while seconds is only the time argument for the
        // colour.
        long now = System.nanoTime();
        float seconds = now / 1e9f;
        // Squared so it can be compared with distanceToSqr without a square root; for example,
        // Range 14 gives 196.
        double rangeSq = range.floatValue() * range.floatValue();

        for (Player p : mc.level.players()) {
            if (p.isSpectator()) continue;
            boolean sw = p.swinging;
            // put stores the current state and returns the old one in one step, so the stored
            // state stays current even on frames where no slash follows.
            Boolean prev = swinging.put(p.getId(), sw);
            // A slash fires only on a false-to-true edge. A first sighting (null) or a swing still
            // held from the last frame (prev true) is skipped.
            if (prev == null || !sw || prev) continue;
            boolean own = p == self;
            // The local player's own swings always slash; other players need On other players
            // enabled and must be within Range of the local player.
            if (!own && (!onOthers.isOn() || p.distanceToSqr(self) > rangeSq)) continue;
            slash(p, seconds);
        }

        // spark layer
        sparks.render(f, batch, -1.2f);

        // Turning Flash off skips only the ring pass, because the sparks have already been drawn.
        if (!flash.isOn()) return;
        batch.begin(f);
        boolean any = false;
        for (int i = 0; i < MAX_FLASH; i++) {
            if (flashBorn[i] == 0) continue;
            // k is the ring's age as a fraction of 0.2 s. At 0.1 s old, k is 0.5, the diameter is
            // 0.57 and the alpha is 0.25 × 0.9 = 0.225.
            float k = (now - flashBorn[i]) / 1e9f / FLASH_SECONDS;
            if (k >= 1f) { flashBorn[i] = 0; continue; }
            float diam = 0.32f + k * 0.5f; // ring grows as it fades
            batch.billboard(f.rx(wx[i]), f.ry(wy[i]), f.rz(wz[i]), diam / 0.8f,
                ColorUtil.withAlpha(color.color(0.5f, seconds), (1f - k) * (1f - k) * 0.9f));
            any = true;
        }
        // end is called only when at least one ring was added in this pass.
        if (any) batch.end(NebulaPipelines.GLOW_RING, 0.8f, 0.05f, 0.15f);
    }

    private void slash(Player p, float seconds) {
        // With Alternate on, this flips flip on every swing, starting from true, so the first
        // swing sweeps with dir -1. With Alternate off, flip stays true and dir is always +1.
        flip = alternate.isOn() != flip;
        float yaw = (float) Math.toRadians(p.getYRot());
        float pitch = (float) Math.toRadians(p.getXRot());
        // look is the unit view direction; yaw 0 and pitch 0 give (0, 0, 1).
        look.set(-Mth.sin(yaw) * Mth.cos(pitch), -Mth.sin(pitch), Mth.cos(yaw) * Mth.cos(pitch));
        // right is look turned 90° in the horizontal plane; for look (0, 0, 1) it is (-1, 0, 0).
        right.set(-look.z, 0f, look.x).normalize();
        // up = right × look, which is perpendicular to both; for the example above it is (0, 1,
        // 0).
        right.cross(look, up).normalize();

        // arc sits in front of the player, slightly below eye height
        float cx = (float) p.getX() + look.x * radius.floatValue() * 0.95f;
        // The arc centre sits 0.95 × radius along look, starting from the feet in x and z and from
        // 0.15 below eye height in y.
        float cy = (float) p.getEyeY() - 0.15f + look.y * radius.floatValue() * 0.95f;
        float cz = (float) p.getZ() + look.z * radius.floatValue() * 0.95f;
        int n = count.intValue();
        float r = radius.floatValue();
        float dir = flip ? 1f : -1f;
        float spread = 1.05f; // rad either side of centre

        for (int i = 0; i < n; i++) {
            // t runs from 0 to 1 across the sparks; the n == 1 case avoids a division by zero.
            float t = n == 1 ? 0.5f : i / (float) (n - 1);
            // ang spans -1.05 to +1.05 rad; with n = 16, i = 0 gives -1.05 and i = 15 gives +1.05.
            float ang = (t - 0.5f) * 2f * spread;
            float sin = Mth.sin(ang), cos = Mth.cos(ang);
            // arc position: sideways sweep + slight arch
            float px = cx + right.x * sin * r * dir + up.x * (cos * 0.55f - 0.12f) * r;
            // The middle spark (ang 0) sits 0.43 × r along up from the centre. The end sparks sit
            // about 0.87 × r to each side and only about 0.15 × r up, which gives the crescent its
            // shape.
            float py = cy + right.y * sin * r * dir + up.y * (cos * 0.55f - 0.12f) * r;
            float pz = cz + right.z * sin * r * dir + up.z * (cos * 0.55f - 0.12f) * r;
            // tangent (sweep direction) + outward push
            float tx = right.x * cos * dir - up.x * sin * 0.55f + look.x * 0.25f;
            // This is the derivative of the arc position with respect to ang, so sparks fly along
            // the sweep; the look term adds a forward push.
            float ty = right.y * cos * dir - up.y * sin * 0.55f + look.y * 0.25f;
            float tz = right.z * cos * dir - up.z * sin * 0.55f + look.z * 0.25f;
            // The speed scales with both Speed and the radius and is jittered by a factor of
            // 0.8–1.2; the defaults give 3.52 × (0.8–1.2), about 2.8 to 4.2.
            float mag = speed.floatValue() * r * (0.8f + random.nextFloat() * 0.4f);
            sparks.emit(px, py, pz, tx * mag, ty * mag, tz * mag,
                color.color(t, seconds), 0.26f * (0.7f + random.nextFloat() * 0.6f),
                size.floatValue() * (0.8f + random.nextFloat() * 0.5f));
        }

        // The ring is placed 0.3 further along look than the arc centre.
        wx[nextFlash] = cx + look.x * 0.3f;
        wy[nextFlash] = cy + look.y * 0.3f;
        wz[nextFlash] = cz + look.z * 0.3f;
        flashBorn[nextFlash] = System.nanoTime();
        nextFlash = (nextFlash + 1) % MAX_FLASH;
    }
}
