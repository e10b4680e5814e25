/*
 * Draws a configurable crosshair on the HUD when render is called during GUI drawing. It returns
 * true whenever the module is enabled and a player exists, even if nothing is drawn. Each call
 * feeds new targets to three Animation smoothers: spread from horizontal speed and attack
 * cooldown, aim from whether the entity under the crosshair is living, and cool from attack
 * strength. The smoothed values widen the gap, blend the colour toward 0xFFFF4D6A and fill the
 * cooldown bar. The chosen shape is drawn with the static arm and dot helpers, which lay a dark
 * outline under the fill when Outline is on.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * A smoothly animated crosshair overlay: dynamic spread on movement and after attacking, an
 * attack-cooldown bar, target tinting, and a touch of glow.
 */
public final class CustomCrosshair extends com.prilelor.client.modules.Module {

  public final ModeSetting style = add(new ModeSetting("Style", "Crosshair shape", "Cross + Dot", "Cross", "Cross + Dot", "Dot", "Circle"));
  /**
   * Length is hidden for the Dot and Circle styles, but its value still sets the glow width and
   * the cooldown bar's offset in those styles.
   */
  public final NumberSetting length = (NumberSetting) add(new NumberSetting("Length", "Arm length", 4.0, 1.0, 10.0, 0.5, "px")).visibleWhen(() -> style.get().startsWith("Cross"));
  public final NumberSetting gap = add(new NumberSetting("Gap", "Distance from the centre", 2.5, 0.0, 8.0, 0.5, "px"));
  public final NumberSetting thickness = add(new NumberSetting("Thickness", "Line thickness", 1.5, 0.5, 4.0, 0.25, "px"));
  public final BoolSetting dynamic = add(new BoolSetting("Dynamic", "Spread while moving and after attacking", true));
  public final BoolSetting outline = add(new BoolSetting("Outline", "Dark outline for contrast", true));
  public final BoolSetting glow = add(new BoolSetting("Glow", "Accent glow", true));
  public final BoolSetting cooldown = add(new BoolSetting("Cooldown bar", "Attack cooldown indicator", true));
  public final BoolSetting targetTint = add(new BoolSetting("Target tint", "Change colour when aiming at an entity", true));
  private final ColorChoice color = new ColorChoice(add(ColorChoice.modeSetting()), add(new ColorSetting("Color", "Custom colour", 0xFFFFFFFF)));

  /**
   * These are the only state kept between calls; each render call gives them a new target and uses
   * the value they return.
   */
  private final Animation spread = new Animation(12f);
  private final Animation aim = new Animation(14f);
  private final Animation cool = new Animation(1f, 16f);

  public CustomCrosshair() {
    super("custom_crosshair", "Custom Crosshair", "Smooth dynamic crosshair with cooldown indicator", Category.INTERFACE, true, false);
  }

  /** Draws the crosshair; returns true while the module is enabled and a player exists. */
  public boolean render(GuiGraphicsExtractor g) {
    Minecraft mc = Minecraft.getInstance();
    LocalPlayer p = mc.player;
    if (!isEnabled() || p == null) {
      return false;
    }
    // Third person or spectator still returns true, but nothing is drawn.
    if (!mc.options.getCameraType().isFirstPerson() || p.isSpectator()) {
      return true;
    }
    Theme t = Theme.current();
    float seconds = System.nanoTime() / 1_000_000_000f;
    double speed = p.getDeltaMovement().horizontalDistance();
    float strength = p.getAttackStrengthScale(0f);
    // Speed·6 is capped at 1, which is reached at about 0.167 blocks per tick, and up to 1.5 is
    // added right after an attack. The spread target can therefore reach 2.5, which opens the gap
    // by up to 7.5 px.
    float s = spread.update(dynamic.isOn() ? (float) Math.min(1.0, speed * 6) + (1f - strength) * 1.5f : 0f);
    // Only a LivingEntity under the crosshair counts. The smoothed 0–1 value is then the mix
    // factor toward the tint colour.
    float aiming = aim.update(targetTint.isOn() && mc.crosshairPickEntity instanceof LivingEntity ? 1f : 0f);
    int base = ColorUtil.mix(color.color(0f, seconds), 0xFFFF4D6A, aiming);
    int dark = 0xB0000000;

    float cx = g.guiWidth() / 2f;
    float cy = g.guiHeight() / 2f;
    float th = thickness.floatValue();
    // With the default gap of 2.5 and a spread of 1, the arms start 5.5 px from the centre.
    float gp = gap.floatValue() + s * 3f; // gap opens with spread
    float ln = length.floatValue();
    float o = outline.isOn() ? 1f : 0f;

    if (glow.isOn()) {
      // The glow covers only the horizontal span of the arms, scaled by the theme's glow strength.
      GlowRenderer.glow(g, cx - gp - ln, cy - th / 2f, (gp + ln) * 2f, th, th / 2f, 5f, base, 0.35f * t.glow());
    }
    switch (style.get()) {
      // The dot radius is kept at least 1.5 px so thin settings stay visible.
      case "Dot" -> dot(g, cx, cy, Math.max(1.5f, th), base, dark, o);
      case "Circle" -> {
        // The outline ring is 0.75 px larger and 1.5 px thicker, so dark edges show on both sides
        // of the coloured ring.
        float r = gp + 2.5f;
        if (o > 0f) {
          RoundedRenderer.outline(g, cx - r - 0.75f, cy - r - 0.75f, (r + 0.75f) * 2f, (r + 0.75f) * 2f, r + 0.75f, th + 1.5f, dark);
        }
        RoundedRenderer.outline(g, cx - r, cy - r, r * 2f, r * 2f, r, th, base);
        dot(g, cx, cy, th * 0.8f, base, dark, o);
      }
      default -> {
        // The four arms are left, right, top and bottom, each starting gp from the centre and ln
        // long.
        arm(g, cx - gp - ln, cy - th / 2f, ln, th, base, dark, o);
        arm(g, cx + gp, cy - th / 2f, ln, th, base, dark, o);
        arm(g, cx - th / 2f, cy - gp - ln, th, ln, base, dark, o);
        arm(g, cx - th / 2f, cy + gp, th, ln, base, dark, o);
        if (style.is("Cross + Dot")) {
          dot(g, cx, cy, th * 0.75f, base, dark, o);
        }
      }
    }

    // attack-cooldown bar under the crosshair
    float c = cool.update(strength);
    // The bar hides once the smoothed strength reaches 0.995. It sits 5 px below where the lower
    // arm ends, and its fill is 16·c px wide.
    if (cooldown.isOn() && c < 0.995f) {
      float w = 16f;
      float bx = cx - w / 2f;
      float by = cy + gp + ln + 5;
      RoundedRenderer.rect(g, bx, by, w, 2f, 1f, 0x80000000);
      RoundedRenderer.rect(g, bx, by, w * c, 2f, 1f, base);
    }
    return true;
  }

  /**
   * A corner radius of half the shorter side gives rounded pill ends. The outline grows the rect
   * by 0.75 px on every side.
   */
  private static void arm(GuiGraphicsExtractor g, float x, float y, float w, float h, int color, int dark, float outline) {
    if (outline > 0f) {
      RoundedRenderer.rect(g, x - 0.75f, y - 0.75f, w + 1.5f, h + 1.5f, Math.min(w, h) / 2f + 0.75f, dark);
    }
    RoundedRenderer.rect(g, x, y, w, h, Math.min(w, h) / 2f, color);
  }

  /**
   * The dark outline circle is 0.75 px larger than the dot and is drawn first so the fill covers
   * its centre.
   */
  private static void dot(GuiGraphicsExtractor g, float cx, float cy, float r, int color, int dark, float outline) {
    if (outline > 0f) {
      RoundedRenderer.circle(g, cx, cy, r + 0.75f, dark);
    }
    RoundedRenderer.circle(g, cx, cy, r, color);
  }
}
