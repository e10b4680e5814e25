/*
 * Keeps a glowing wisp position updated each game tick and draws it in the world each frame.
 * onTick eases the stored position toward a target that trails behind the player's look direction
 * while they walk, or circles them while they stand, and keeps the previous tick's position.
 * renderWorld blends the previous and current positions with the partial tick, then draws layered
 * glow billboards, orbiting sparks and a ring on the ground. The initialised flag links the two:
 * nothing is drawn until a tick has seeded the position, and enabling the module or losing the
 * player reseeds it above the head.
 */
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
import net.minecraft.world.phys.Vec3;

/** A gentle wisp that drifts around the player - pure satisfying eye candy. */
public final class Companion extends com.prilelor.client.modules.Module implements WorldRenderable {

  /**
   * Used twice: once as the first GLOW_RING parameter and once to divide the ring quad's size in
   * renderWorld.
   */
  private static final float RING_POS = 0.8F;

  public final NumberSetting size = add(new NumberSetting("Size", "Wisp size", 1.0, 0.5, 2.2, 0.05, "x"));
  public final NumberSetting followSpeed = add(new NumberSetting("Follow speed", "How eagerly it keeps up", 6.0, 2.0, 14.0, 0.5));
  public final NumberSetting distance = add(new NumberSetting("Distance", "Trailing distance", 1.0, 0.5, 2.5, 0.05, "m"));
  public final NumberSetting brightness = add(new NumberSetting("Brightness", "Core and halo glow", 1.0, 0.2, 2.0, 0.05));
  public final NumberSetting sparkles = add(new NumberSetting("Sparkles", "Orbiting sparks", 3.0, 0.0, 8.0, 1.0));
  public final BoolSetting firstPerson = add(new BoolSetting("First person", "Visible in first-person view", false));
  private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()), add(new ColorSetting("Color", "Custom wisp colour", 0xFF8FE8FF)));

  /**
   * x, y, z hold the current tick's position and px, py, pz the previous tick's position;
   * renderWorld interpolates between the two.
   */
  private double x, y, z, px, py, pz;
  private boolean initialised;

  public Companion() {
    super("companion", "Companion", "A little glowing wisp that follows you around", Category.PLAYER);
  }

  @Override
  protected void onEnable() {
    // Makes the next tick reseed the wisp at the player instead of easing it in from wherever it
    // stopped when last disabled.
    initialised = false;
  }

  @Override
  public void onTick() {
    LocalPlayer p = Minecraft.getInstance().player;
    if (p == null) {
      // Clearing the flag also stops renderWorld from drawing until a tick with a player has
      // reseeded the position.
      initialised = false;
      return;
    }
    double headY = p.getY() + p.getBbHeight() * 0.85;
    if (!initialised) {
      // Current and previous positions are set together, so the first rendered frame does not show
      // a streak from the old spot.
      x = px = p.getX();
      y = py = headY + 0.4;
      z = pz = p.getZ();
      initialised = true;
    }
    // The snapshot must come before the easing below, so that the interpolation in renderWorld
    // spans exactly one tick of movement.
    px = x;
    py = y;
    pz = z;

    double dx = p.getX() - p.xo;
    double dz = p.getZ() - p.zo;
    // This compares the squared horizontal step per tick. A threshold of 0.003 means about 0.055
    // blocks per tick.
    boolean moving = dx * dx + dz * dz > 0.003;
    float t = System.nanoTime() / 1_000_000_000f;
    double tx, ty, tz;
    if (moving) {
      Vec3 look = p.getLookAngle();
      double d = distance.floatValue();
      // The wisp trails `distance` blocks opposite the look vector's horizontal part, which
      // shrinks as the player looks up or down. A 0.12-block circular wobble is added on top.
      tx = p.getX() - look.x * d + Math.cos(t * 1.7f) * 0.12;
      ty = headY + 0.25 + Mth.sin(t * 2.1f) * 0.08;
      tz = p.getZ() - look.z * d + Math.sin(t * 1.7f) * 0.12;
    } else {
      // While idle, the wisp circles at radius 0.72 at 1.1 rad/s, which is one lap about every 5.7
      // s.
      float a = t * 1.1f;
      float r = 0.72f;
      tx = p.getX() + Mth.cos(a) * r;
      ty = headY + 0.18 + Mth.sin(t * 0.9f) * 0.12;
      tz = p.getZ() + Mth.sin(a) * r;
    }
    // Each tick closes this fraction of the remaining gap. At the default 6 it is 1 - e^-0.3 ≈
    // 0.26, and at 14 it is about 0.50.
    float k = 1.0f - (float) Math.exp(-followSpeed.floatValue() / 20f);
    x += (tx - x) * k;
    y += (ty - y) * k;
    z += (tz - z) * k;
    // If the wisp ends up more than 12 blocks away horizontally, it snaps back above the player,
    // and the previous position snaps with it so no streak is drawn.
    if (Math.abs(x - p.getX()) > 12 || Math.abs(z - p.getZ()) > 12) {
      x = px = p.getX();
      y = py = headY + 0.4;
      z = pz = p.getZ();
    }
  }

  @Override
  public void renderWorld(WorldFrame f, GlowBatch batch) {
    LocalPlayer p = Minecraft.getInstance().player;
    if (p == null || !initialised) {
      return;
    }
    if (Minecraft.getInstance().options.getCameraType().isFirstPerson() && !firstPerson.isOn()) {
      return;
    }
    float pt = f.partialTick();
    float t = f.seconds();
    double ix = Mth.lerp(pt, px, x);
    double iy = Mth.lerp(pt, py, y) + Mth.sin(t * 2.8f) * 0.05;
    double iz = Mth.lerp(pt, pz, z);
    float s = size.floatValue();
    // Brightness is capped at 1.4 even though the setting allows 2.0, and the core's alpha is
    // further capped at 1.
    float b = Math.min(1.4f, brightness.floatValue());
    // The core colour is halfway between the wisp colour and white; it is brightened again when
    // drawn.
    int core = ColorUtil.mix(color.color(0f, t), 0xFFFFFFFF, 0.5f);

    // The halo (0.34·size), body (0.12·size), core (0.055·size) and the sparks all share one
    // GLOW_SPARK batch.
    batch.begin(f);
    batch.billboard(f.rx(ix), f.ry(iy), f.rz(iz), 0.34f * s, ColorUtil.withAlpha(color.color(0.3f, t), 0.25f * b));
    batch.billboard(f.rx(ix), f.ry(iy), f.rz(iz), 0.12f * s, ColorUtil.withAlpha(color.color(0f, t), b));
    batch.billboard(f.rx(ix), f.ry(iy), f.rz(iz), 0.055f * s, ColorUtil.withAlpha(ColorUtil.brighten(core, 0.6f), Math.min(1f, b)));
    int n = sparkles.intValue();
    for (int i = 0; i < n; i++) {
      // Sparks are spaced evenly at 2π/n radians on a 0.26·size orbit, so three sparks sit 120°
      // apart. Math.max keeps the divisor at least 1.
      float a = t * 2.2f + i * Mth.TWO_PI / Math.max(1, n);
      float wobble = Mth.sin(t * 3.1f + i * 1.9f) * 0.06f;
      batch.billboard(f.rx(ix + Mth.cos(a) * 0.26 * s), f.ry(iy + wobble), f.rz(iz + Mth.sin(a) * 0.26 * s), 0.045f * s,
          ColorUtil.withAlpha(color.color((float) i / Math.max(1, n), t), 0.85f * b));
    }
    batch.end(NebulaPipelines.GLOW_SPARK, 0f, 0f, 0f);

    // soft expanding ring on the ground
    float phase = (t % 2.8f) / 2.8f;
    // The phase loops from 0 to 1 every 2.8 s. Over one loop the radius grows from 0.14·size to
    // 0.56·size while the alpha falls as (1-phase)². At phase 0.5, for example, the alpha is
    // 0.25·0.3·b.
    float r = (0.14f + phase * 0.42f) * s;
    batch.begin(f);
    // The ring follows the wisp's x and z but sits 0.04 above the player's feet, not under the
    // wisp's own height.
    batch.flat(f.rx(ix), f.ry(p.getY() + 0.04), f.rz(iz), r / RING_POS,
        ColorUtil.withAlpha(color.color(0.15f, t), (1f - phase) * (1f - phase) * 0.3f * b));
    batch.end(NebulaPipelines.GLOW_RING, RING_POS, 0.16f, 0.2f);
  }
}
