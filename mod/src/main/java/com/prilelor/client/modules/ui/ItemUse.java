/*
 * Draws a dotted progress ring around the crosshair while the player uses an item. The target
 * progress comes from the item's use animation and is then smoothed through an Animation. Timed
 * uses that have no progress mapping switch to a three-dot spinner. In the HUD editor the ring
 * shows a fixed preview value even when no item is in use. An item icon and a percentage label can
 * also be drawn.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.gui.HudEditorScreen;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;

/** Fluid progress ring around the crosshair, with an indeterminate spinner mode. */
public final class ItemUse extends com.prilelor.client.modules.Module {

    public final NumberSetting radius = add(new NumberSetting("Radius", "Ring size around the crosshair", 16, 8, 30, 0.5, "px"));
    public final NumberSetting dots = add(new NumberSetting("Dots", "Resolution of the ring", 22, 12, 36, 1));
    public final BoolSetting showIcon = add(new BoolSetting("Icon", "Show the item next to the ring", true));
    public final BoolSetting showPercent = add(new BoolSetting("Percent", "Progress value under the ring", false));

    private final Animation progress = new Animation(20);

    public ItemUse() {
        super("item_use", "Item Use", "Progress ring around the crosshair while using items",
                Category.INTERFACE, true, false);
    }

    public void render(GuiGraphicsExtractor g, Theme t) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Nothing is drawn with the HUD hidden, in spectator mode or outside first-person view.
        if (player == null || mc.gui.hud.isHidden() || player.isSpectator() || !mc.options.getCameraType().isFirstPerson()) {
            return;
        }

        boolean editor = mc.gui.screen() instanceof HudEditorScreen;
        float seconds = System.nanoTime() / 1_000_000_000f;

        ItemStack stack = player.isUsingItem() ? player.getUseItem() : ItemStack.EMPTY;
        ItemUseAnimation anim = stack.isEmpty() ? ItemUseAnimation.NONE : stack.getUseAnimation();

        float target;
        boolean indeterminate = false;
        boolean fullDraw = false;
        if (editor) {
            // This preview value is used even when the player holds nothing, so the ring stays
            // visible while it is being placed.
            target = 0.62f;
        } else {
            if (stack.isEmpty()) {
                return;
            }
            target = switch (anim) {
                case BOW -> {
                    // The charge is taken from the remaining use ticks over 20. Example: 71990
                    // remaining gives 10/20 = 0.5. fullDraw turns on at 1.
                    float charge = Math.clamp((72000 - player.getUseItemRemainingTicks()) / 20f, 0f, 1f);
                    fullDraw = charge >= 1f;
                    yield charge;
                }
                // Uses elapsed ticks against the item's own duration, scaled over 25 ticks.
                case CROSSBOW -> Math.clamp((stack.getUseDuration(player) - player.getUseItemRemainingTicks()) / 25f, 0f, 1f);
                case TRIDENT -> Math.clamp((72000 - player.getUseItemRemainingTicks()) / 10f, 0f, 1f);
                // Max(1, …) guards against a zero duration. Example: duration 32 with 8 remaining
                // gives 1 − 0.25 = 0.75.
                case EAT, DRINK -> 1f - Math.clamp(
                        player.getUseItemRemainingTicks() / (float) Math.max(1, stack.getUseDuration(player)), 0f, 1f);
                default -> { // BRUSH and other timed uses have no reliable normalized progress
                    indeterminate = true;
                    yield 0f;
                }
            };
        }

        float p = progress.update(target);
        // The ring stays drawn while either the target or the smoothed value is at or above 0.02,
        // so it fades down before it disappears.
        if (!indeterminate && p < 0.02f && target < 0.02f) {
            return;
        }

        float cx = g.guiWidth() / 2f;
        float cy = g.guiHeight() / 2f;
        float r = radius.floatValue();
        int n = dots.intValue();
        Math.clamp(p * 4f, 0f, 1f);

        if (indeterminate) {
            // ambient rotating comet for non-charged uses (brush, shield-like)
            for (int i = 0; i < n; i++) {
                // Starts at −π/2, which is the top of the screen because GUI y grows downward, and
                // steps clockwise.
                float a = -Mth.HALF_PI + i * Mth.TWO_PI / n;
                RoundedRenderer.circle(g, cx + Mth.cos(a) * r, cy + Mth.sin(a) * r, 1.1f,
                        ColorUtil.withAlpha(t.textDim(), 0.25f));
            }
            for (int i = 0; i < 3; i++) {
                // Three dots 120° apart orbit at 3.2 rad per second of wall-clock time.
                float a = seconds * 3.2f + i * Mth.TWO_PI / 3f;
                float dx = cx + Mth.cos(a) * r;
                float dy = cy + Mth.sin(a) * r;
                GlowRenderer.glow(g, dx - 3, dy - 3, 6, 6, 3, 5, t.accent(), 0.8f * t.glow());
                RoundedRenderer.circle(g, dx, dy, 1.8f, t.accent());
            }
        } else {
            // Example: p 0.62 with 22 dots gives round(13.64) = 14 filled dots.
            int filled = Math.round(p * n);
            for (int i = 0; i < n; i++) {
                float a = -Mth.HALF_PI + i * Mth.TWO_PI / n;
                float dx = cx + Mth.cos(a) * r;
                float dy = cy + Mth.sin(a) * r;
                if (i < filled) {
                    // Colour moves from the first accent towards the second along the ring.
                    int c = ColorUtil.mix(t.accent(), t.accent2(), i / (float) n);
                    if (fullDraw) {
                        c = ColorUtil.mix(c, 0xFFFFE9A8, 0.7f);
                    }
                    // The leading dot gets a glow and a larger radius until the ring is complete.
                    boolean head = i == filled - 1 && p < 1f;
                    if (head) {
                        GlowRenderer.glow(g, dx - 3.5f, dy - 3.5f, 7, 7, 3.5f, 6, c, 0.9f * t.glow());
                    }
                    // At full bow draw, alpha pulses between 0.3 and 1.0.
                    float pulse = fullDraw ? 0.65f + 0.35f * Mth.sin(seconds * 9f) : 1f;
                    RoundedRenderer.circle(g, dx, dy, head ? 2.0f : 1.4f, ColorUtil.withAlpha(c, pulse));
                } else {
                    RoundedRenderer.circle(g, dx, dy, 1.1f, ColorUtil.withAlpha(t.textDim(), 0.3f));
                }
            }
        }

        if (showIcon.isOn() && !stack.isEmpty()) {
            float ix = cx + r + 9f;
            float iy = cy - 8f;
            // Push and pop keep the translate and scale local to the icon.
            g.pose().pushMatrix();
            g.pose().translate(ix, iy);
            g.pose().scale(0.75f, 0.75f);
            g.item(stack, 0, 0);
            g.pose().popMatrix();
        }
        // Hidden in spinner mode, since p there carries no progress.
        if (showPercent.isOn() && !indeterminate) {
            String text = Math.round(p * 100) + "%";
            RenderUtils.centered(g, text, cx, cy + r + 4,
                    ColorUtil.withAlpha(t.textDim(), 0.9f), RenderUtils.NFont.TEXT, 0.8f);
        }
    }
}
