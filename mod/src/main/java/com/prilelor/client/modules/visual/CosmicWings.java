/*
 * Draws flapping glow wings on the selected players each frame and can spawn embers from the wing
 * tips. renderWorld measures the frame time and advances one flap phase from the local player's
 * vertical movement. It then filters the level's players by mode, camera view, state and range,
 * and calls drawWings for each one into a single batch flushed with the WINGS pipeline. drawWings
 * builds blades on both sides from each player's interpolated body yaw and position, offsets the
 * phase by entity id, and emits sparks into the shared pool that renderWorld draws after the
 * wings. The phase and last-frame timestamp are shared by all players and all frames.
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
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * Animated energy wings on the back of players. Each wing is made of three tapered blades fanned out
 * from the spine, flapping faster with vertical speed and drawn with the wings shader; optional
 * embers trail from the wing tips.
 */
public final class CosmicWings extends com.prilelor.client.modules.Module implements WorldRenderable {

  /**
   * Each later blade is shorter (0.82-0.13j), narrower (0.5-0.08j) and tilted 0.34 rad lower. Both
   * factors stay positive only while this value is at most 7.
   */
  private static final int BLADES = 3;

  public final ModeSetting targets =
      add(new ModeSetting("Show on", "Who gets wings", "Self", "Self", "Everyone", "Others"));
  /**
   * Range applies only to other players; it is squared once per frame for the distance test.
   */
  public final NumberSetting range = (NumberSetting) add(new NumberSetting("Range", "How far other players are drawn", 32.0, 8.0, 64.0, 1.0, "m"))
      .visibleWhen(() -> !targets.is("Self"));
  public final NumberSetting span = add(new NumberSetting("Span", "Wing length", 1.3, 0.6, 2.2, 0.05, "m"));
  public final NumberSetting width = add(new NumberSetting("Width", "Blade width", 0.45, 0.25, 0.80, 0.01, "m"));
  public final NumberSetting height = add(new NumberSetting("Height", "Attachment height", 1.30, 1.0, 1.7, 0.05, "m"));
  public final NumberSetting flow =
      add(new NumberSetting("Flow", "Speed of the energy waves", 1.0, 0.2, 3.0, 0.05));
  public final NumberSetting edge = add(new NumberSetting("Edge glow", "Brightness of the blade edges", 0.9, 0.0, 2.0, 0.05));
  public final NumberSetting opacity = add(new NumberSetting("Opacity", "Overall brightness", 0.85, 0.1, 1.0, 0.05));
  public final BoolSetting embers = add(new BoolSetting("Embers", "Sparks trailing from the wing tips", true));
  public final BoolSetting firstPerson = add(new BoolSetting("First person", "Render your own wings in first person", false));
  private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()),
      add(new ColorSetting("Color", "Custom wing colour", 0xFF6FB4FF)));

  private final RandomSource random = RandomSource.create();
  /**
   * Holds up to 96 sparks. drawWings emits into it and renderWorld draws it.
   */
  private final SparkPool sparks = new SparkPool(96);
  private float phase;
  /**
   * A value of zero means no frame has been measured yet, so the first frame uses dt = 0.
   */
  private long lastNanos;

  public CosmicWings() {
    super("cosmic_wings", "Cosmic Wings", "Animated energy wings on the back of players", Category.PLAYER);
  }

  @Override
  public void renderWorld(WorldFrame f, GlowBatch batch) {
    Minecraft mc = Minecraft.getInstance();
    if (mc.level == null || mc.player == null) {
      return;
    }
    // dt is capped at 0.1 s so a long pause does not make the flap phase jump.
    float dt = Math.min(0.1f, (System.nanoTime() - lastNanos) / 1_000_000_000f);
    if (lastNanos == 0) {
      dt = 0f;
    }
    lastNanos = System.nanoTime();

    boolean firstPersonView = mc.options.getCameraType().isFirstPerson();
    boolean everyone = targets.is("Everyone");
    // others is true for both "Everyone" and "Others"; the local player is left out below in "Others"
    // and in first person.
    boolean others = targets.is("Others") || everyone;
    // Comparing against distanceToSqr avoids a square root; the default 32 m becomes 1024.
    final double rangeSq = range.floatValue() * range.floatValue();

    // all wings of this frame go into a single batch
    boolean any = false;
    batch.begin(f);
    // the shared flap phase advances faster while the local player moves vertically
    LocalPlayer self = mc.player;
    // This is the vertical movement per tick. selfAir rises from 0.25 when level to 1.0 at about
    // 0.44 blocks per tick, so the phase advances at 3.375 rad/s at rest and 7.5 rad/s at full
    // speed.
    float selfVy = (float) (self.getY() - self.yo);
    float selfAir = Mth.clamp(0.25f + Math.abs(selfVy) * 1.7f, 0.25f, 1.0f);
    phase += dt * (2.0f + selfAir * 5.5f);
    for (Player p : mc.level.players()) {
      if (p.isSpectator() || p.isInvisible() || p.isDeadOrDying() || p.isSleeping() || p.isSwimming()) {
        continue;
      }
      boolean isSelf = p == mc.player;
      // The local player is skipped in "Others" mode, and in first person unless First person is
      // on.
      if (isSelf && (firstPersonView && !firstPerson.isOn() || targets.is("Others"))) {
        continue;
      }
      if (!isSelf && !others) {
        continue;
      }
      if (!isSelf && p.distanceToSqr(mc.player) > rangeSq) {
        continue;
      }
      drawWings(f, batch, p, dt);
      any = true;
    }
    // When no player got wings, the batch is not flushed and the spark pool is not drawn this
    // frame.
    if (!any) {
      return;
    }
    batch.end(NebulaPipelines.WINGS, f.seconds(), flow.floatValue(), edge.floatValue());
    if (embers.isOn()) {
      // Sparks go into the same batch only after the wings have been flushed.
      sparks.render(f, batch, -1.2f);
    }
  }

  private void drawWings(WorldFrame f, GlowBatch batch, Player p, float dt) {
    // At yaw 0, forward (fx, fz) points along +Z and the side axis (rx, rz) along -X. Multiplying
    // by side mirrors the wing across the spine.
    float yaw = Mth.rotLerp(f.partialTick(), p.yBodyRotO, p.yBodyRot) * Mth.DEG_TO_RAD;
    float fx = -Mth.sin(yaw);
    float fz = Mth.cos(yaw);
    float rx = -Mth.cos(yaw);
    float rz = -Mth.sin(yaw);
    double px = Mth.lerp(f.partialTick(), p.xo, p.getX());
    double py = Mth.lerp(f.partialTick(), p.yo, p.getY());
    double pz = Mth.lerp(f.partialTick(), p.zo, p.getZ());

    // only this player's vertical speed widens the flap, so walking on the ground does not
    float vy = (float) (p.getY() - p.yo);
    float air = Mth.clamp(0.25f + Math.abs(vy) * 1.7f, 0.25f, 1.0f);
    // Each entity id shifts the phase by 0.71 rad, so nearby players do not flap in unison.
    float localPhase = phase + p.getId() * 0.71f;
    // sine flap, offset per player by entity id
    float flap = Mth.sin(localPhase) * 0.38f * air;
    // At full air, the base tilt swings between 0.17 and 0.93 rad; on the ground it stays within
    // 0.55 ± 0.095.
    float tilt = 0.55f + flap;
    // The height setting is scaled by bounding-box height over 1.8. A standing 1.8-block player
    // gets the set height, and a smaller box gets proportionally less.
    float h = p.getBbHeight() * (height.floatValue() / 1.8f);
    // The wing root sits 0.22 blocks behind the body's centre line.
    double rootX = px - fx * 0.22, rootY = py + h, rootZ = pz - fz * 0.22;
    // direction across each blade (its chord)
    float cx = -fx * 0.94f, cy = -0.34f, cz = -fz * 0.94f;
    float span = this.span.floatValue();
    float width = this.width.floatValue();
    float alpha = opacity.floatValue();

    for (int side = -1; side <= 1; side += 2) {
      for (int j = 0; j < BLADES; j++) {
        // With the default tilt of 0.55 rad, the three blades point at 0.55, 0.21 and -0.13 rad.
        float a = tilt - j * 0.34f;
        float dirX = rx * side * Mth.cos(a);
        float dirY = Mth.sin(a);
        float dirZ = rz * side * Mth.cos(a);
        // With span 1.3 and width 0.45, blade 0 is 1.066 long with a 0.225 chord, and blade 2 is
        // 0.728 long with a 0.153 chord.
        float rootOff = 0.05f + j * 0.11f;
        float len = span * (0.82f - j * 0.13f);
        float chord = width * (0.5f - j * 0.08f);
        float bx = (float) rootX + dirX * rootOff;
        float by = (float) rootY + dirY * rootOff;
        float bz = (float) rootZ + dirZ * rootOff;
        float tipX = bx + dirX * len;
        float tipY = by + dirY * len;
        float tipZ = bz + dirZ * len;
        // Blades sample the colour at 1/3, 2/3 and 1, and each later blade loses 10% of the
        // opacity.
        int c = ColorUtil.withAlpha(color.color((j + 1) / (float) BLADES, f.seconds()), alpha * (1f - j * 0.1f));
        // each blade is a quad tapering from root to tip
        batch.quad(
            f.rx(bx - cx * chord * 0.5f), f.ry(by - cy * chord * 0.5f), f.rz(bz - cz * chord * 0.5f),
            f.rx(bx + cx * chord * 0.5f), f.ry(by + cy * chord * 0.5f), f.rz(bz + cz * chord * 0.5f),
            f.rx(tipX + cx * chord * 0.28f), f.ry(tipY + cy * chord * 0.28f), f.rz(tipZ + cz * chord * 0.28f),
            f.rx(tipX - cx * chord * 0.28f), f.ry(tipY - cy * chord * 0.28f), f.rz(tipZ - cz * chord * 0.28f),
            c);

        // Embers come only from the first, longest blade, and only when air exceeds 0.6 (about
        // 0.21 blocks per tick vertically). The 12% chance is rolled per frame, so the emission
        // rate follows the frame rate.
        if (embers.isOn() && j == 0 && air > 0.6f && random.nextFloat() < 0.12f) {
          float jitter = 0.35f;
          // Sparks start at the tip and move back toward the root at 0.8 and upward at 0.3, each
          // component jittered by up to ±0.175.
          sparks.emit(tipX, tipY, tipZ, -dirX * 0.8f + (random.nextFloat() - 0.5f) * jitter,
              0.3f + (random.nextFloat() - 0.5f) * jitter, -dirZ * 0.8f + (random.nextFloat() - 0.5f) * jitter,
              ColorUtil.withAlpha(color.color(random.nextFloat(), f.seconds()), 0.8f), 0.55f, 0.07f);
        }
      }
    }
  }
}
