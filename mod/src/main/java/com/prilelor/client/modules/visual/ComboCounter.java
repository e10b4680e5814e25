/*
 * Counts consecutive attacks and shows the count in a movable HUD widget. onAttack adds to combo
 * and records lastHit, restarting from 1 when the gap since the previous hit exceeds the window.
 * onTick clears the chain when the window runs out or the player is missing. When enabled, it also
 * clears the chain when a hurt begins. The inner Element reads combo and lastHit to draw the
 * panel, the number and the draining bar. It writes shownCombo so its width follows the last drawn
 * number, and posX stores the widget centre as a fraction of screen width.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.Gradient;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * A chain counter for hits dealt in quick succession: a pop-in widget holding
 * the multiplier, a "COMBO" label and a window bar that drains as the chain
 * gets close to breaking.
 */
public final class ComboCounter extends Module {

    public final NumberSetting window =
            add(new NumberSetting("Window", "Time between hits that keeps the combo alive", 2.0, 0.5, 6.0, 0.1, "s"));

    public final BoolSetting breakOnHurt =
            add(new BoolSetting("Break on hurt", "Reset when you take damage", true));

    public final BoolSetting showBar =
            add(new BoolSetting("Window bar", "Draining bar under the number", true));

    public final NumberSetting scale =
            add(new NumberSetting("Scale", "Widget size", 1.0, 0.6, 1.6, 0.05, "x"));

    private final NumberSetting posX =
            add(HudElement.position("Combo X", 0.5));
    private final NumberSetting posY =
            add(HudElement.position("Combo Y", 0.3));

    public final HudElement element = new Element();

    /**
     * Hits in the current chain; the widget only appears from 2.
     */
    private int combo;
    private long lastHit;
    /**
     * Hurt state from the previous tick, used so that a reset happens only on the tick a hurt
     * begins.
     */
    private boolean wasHurt;
    /** Combo last passed to the widget; used to size its width. */
    private int shownCombo;

    public ComboCounter() {
        super("combo_counter", "Combo Counter", "Chain counter with a live window bar", Category.COMBAT, true, false);
    }

    /** Counts a hit, restarting the chain if the window has expired. */
    public void onAttack(LivingEntity target) {
        if (!isEnabled()) return;
        long now = System.nanoTime();
        // Window seconds become nanoseconds, so 2.0 s is 2,000,000,000 ns. A longer gap resets
        // combo to 0, so this hit starts a new chain at 1.
        if (now - lastHit > (long) (window.floatValue() * 1_000_000_000f)) combo = 0;
        combo++;
        lastHit = now;
    }

    @Override
    public void onTick() {
        LocalPlayer p = Minecraft.getInstance().player;
        // Without a player the chain is dropped.
        if (p == null) {
            combo = 0;
            return;
        }
        boolean hurt = p.hurtTime > 0;
        // Compares against the previous tick, so one hurt resets once rather than on every tick
        // that hurtTime stays above 0.
        if (breakOnHurt.isOn() && hurt && !wasHurt && combo > 0) combo = 0;
        wasHurt = hurt;
        // Expires the chain even when no new attack arrives to trigger the check in onAttack.
        if (combo > 0 && System.nanoTime() - lastHit > (long) (window.floatValue() * 1_000_000_000f)) combo = 0;
    }

    private final class Element extends HudElement {

        private static final float H = 34f;

        private final Animation appear = new Animation(14f);
        private final Animation pop = new Animation(22f);
        private int lastCombo;

        Element() {
            super(ComboCounter.this, "Combo Counter", ComboCounter.this.posX, ComboCounter.this.posY);
        }

        @Override
        public float width() {
            // Measured with at least ×2 so the width never shrinks below that of the smallest
            // shown count. shownCombo is set in render, so this follows the last rendered value.
            String text = "×" + Math.max(2, shownCombo);
            return (26f + RenderUtils.width("COMBO", RenderUtils.NFont.TEXT) * 0.72f + 6f
                    + RenderUtils.width(text, RenderUtils.NFont.DISPLAY) * 0.95f + 14f) * scale.floatValue();
        }

        @Override
        public float height() {
            return (H + (showBar.isOn() ? 4 : 0)) * scale.floatValue();
        }

        @Override
        public float left(int screenWidth) {
            // posX holds the centre as a fraction of screen width: at 0.5 on a 400-wide screen, a
            // 100-wide widget starts at 150. The clamp keeps it 2 from each edge, and Math.max
            // keeps the upper bound at least 2 when the widget is wider than the screen.
            float left = (float) (ComboCounter.this.posX.get().doubleValue() * screenWidth) - width() / 2f;
            return Math.clamp(left, 2f, Math.max(2f, screenWidth - width() - 2f));
        }

        @Override
        public void moveTo(float left, float top, int screenWidth, int screenHeight) {
            super.moveTo(left, top, screenWidth, screenHeight);
            // X is stored as the centre, as left() reads it.
            ComboCounter.this.posX.set((double) ((left + width() / 2f) / screenWidth));
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            // Preview always shows 7, which is at least 2, so the widget stays visible while it is
            // being placed.
            int combo = preview ? 7 : ComboCounter.this.combo;
            ComboCounter.this.shownCombo = combo;
            // The widget fades in only at 2 or more hits. Returning here, before pushMatrix, keeps
            // the push and pop paired.
            float a = appear.update(combo >= 2 ? 1f : 0f);
            if (a < 0.01f) return;

            // A changed count restarts pop from 0, which drives the number's bounce.
            if (combo != lastCombo) {
                pop.snap(0f);
                lastCombo = combo;
            }
            float spring = Animation.easeOutBack(pop.update(1f));

            float s = scale.floatValue();
            float w = width();
            float h = H * s;
            float ease = Animation.easeOutBack(a);

            // Pop-in: scale about the centre with a slight overshoot.
            g.pose().pushMatrix();
            g.pose().translate(x + w / 2f, y + h / 2f);
            // Scales from 0.85 at ease 0 to 1 at ease 1. The translate, scale, translate-back
            // order makes the scaling happen about the widget centre.
            g.pose().scale(0.85f + 0.15f * ease, 0.85f + 0.15f * ease);
            g.pose().translate(-w / 2f, -h / 2f);

            Style.panel(g, t, 0, 0, w, h, Math.min(t.radius() + 2f, 12f), a,
                    ClientManager.get().modules().guiSettings.hudGlass.isOn());

            // At spring 0 the number is 1.5 times its resting size; at spring 1 it settles at s ×
            // 0.95.
            float numberScale = s * 0.95f * (1f + 0.5f * (1f - spring));
            String number = "×" + combo;
            float nw = RenderUtils.width(number, RenderUtils.NFont.DISPLAY) * numberScale;
            // Right-aligned with a 14-unit margin; the glow rectangle pads the number by 2 on each
            // side.
            float nx = w - 14f - nw;
            float nh = RenderUtils.height() * numberScale;
            GlowRenderer.glow(g, nx - 2f, h / 2f - nh / 2f - 2f, nw + 4f, nh + 4f,
                    6f, 8f, t.accent(), 0.5f * a * t.glow());
            RenderUtils.text(g, number, nx, h / 2f - nh / 2f, ColorUtil.fade(t.text(), a),
                    RenderUtils.NFont.DISPLAY, numberScale);

            RenderUtils.text(g, "COMBO", 14f, h / 2f - RenderUtils.height() * 0.72f / 2f - 1f,
                    ColorUtil.fade(t.textDim(), a), RenderUtils.NFont.TEXT, 0.72f);

            if (showBar.isOn()) {
                float remaining = preview
                        ? 0.62f
                        : 1f - Math.clamp((System.nanoTime() - lastHit) / 1e9f / window.floatValue(), 0f, 1f);
                float barW = w - 24f;
                float barY = h - 3f * s;
                RoundedRenderer.rect(g, 12f, barY, barW, 3f * s, 1.5f * s,
                        ColorUtil.withAlpha(0xFF000000, 0.35f * a));
                if (remaining > 0.01f) {
                    // Both gradient ends shift toward 0xFFFF4D5E as the window drains; at
                    // remaining 0.75 they have moved a quarter of the way.
                    int from = ColorUtil.mix(t.accent(), 0xFFFF4D5E, 1f - remaining);
                    int to = ColorUtil.mix(t.accent2(), 0xFFFF4D5E, 1f - remaining);
                    // The width stays at least 2, so an almost empty bar remains visible.
                    RoundedRenderer.gradient(g, 12f, barY, Math.max(2f, barW * remaining), 3f * s, 1.5f * s,
                            Gradient.horizontal(ColorUtil.fade(from, a), ColorUtil.fade(to, a)));
                }
            }
            // Undoes the pop-in transform pushed above.
            g.pose().popMatrix();
        }
    }
}
