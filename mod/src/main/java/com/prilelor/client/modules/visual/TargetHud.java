/*
 * onTick refreshes target from the client's target tracker using Range and Hold time, and the
 * inner Element reads that field while the HUD renders. Element keeps its own last shown entity
 * and its own appear and health animations, so the card fades out still showing the last data once
 * the target is gone. In preview with no target, the card shows the local player. Drawing happens
 * inside a pose push and pop that scales the card about its centre, and goes panel, portrait,
 * name, info line, health bar.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.Gradient;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/**
 * Combat HUD card for the entity you are fighting (or just looking at):
 * head or initial, health, armor and distance, and an animated health bar.
 * The card fades out when there is no target.
 */
public final class TargetHud extends com.prilelor.client.modules.Module {

    public final NumberSetting range = add(new NumberSetting("Range",
            "Maximum distance of the looked-at entity", 8, 3, 32, 1, "m"));
    public final NumberSetting hold = add(new NumberSetting("Hold time",
            "Keep showing the last attacked target", 3, 0, 10, 0.5, "s"));
    public final ModeSetting healthStyle = add(new ModeSetting("Health bar",
            "Health bar colouring", "Gradient", "Gradient", "Health", "Theme"));
    public final BoolSetting showArmor = add(new BoolSetting("Show armor",
            "Display the target's armor points", true));
    public final BoolSetting showDistance = add(new BoolSetting("Show distance",
            "Display distance to the target", true));

    private final NumberSetting posX = add(HudElement.position("Target X", 0.62));
    private final NumberSetting posY = add(HudElement.position("Target Y", 0.78));
    public final HudElement element = new Element();

    /**
     * Written once per tick and read each render; null while the tracker returns none.
     */
    @Nullable private LivingEntity target;

    public TargetHud() {
        super("target_hud", "Target HUD", "Health and info of the entity you are fighting or looking at",
                Category.COMBAT, true, false);
    }

    @Override
    public void onTick() {
        target = ClientManager.get().targets().current(range.get().doubleValue(), hold.get().doubleValue());
    }

    private final class Element extends HudElement {

        private final Animation appear = new Animation(14f);
        private final Animation health = new Animation(1f, 8f);
        /**
         * The last non-null entity, kept so the fade-out can still draw it.
         */
        @Nullable private LivingEntity shown;

        Element() {
            super(TargetHud.this, "Target HUD", TargetHud.this.posX, TargetHud.this.posY);
        }

        @Override
        public float width() {
            return 150f;
        }

        @Override
        public float height() {
            return 46f;
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            Minecraft mc = Minecraft.getInstance();
            // In preview with no target, the local player stands in so the card is visible.
            LivingEntity current = preview && target == null ? mc.player : target;
            float a = appear.update(current != null ? 1f : 0f);
            if (current != null) {
                shown = current;
            }
            if (a < 0.01f || shown == null) {
                return;
            }

            LivingEntity e = shown;
            // Max(1, …) keeps the division finite; for example 7 of 20 gives 0.35. Absorption is
            // left out here but counted in the text line.
            float frac = Math.clamp(e.getHealth() / Math.max(1f, e.getMaxHealth()), 0f, 1f);
            float hp = health.update(frac);
            float ease = Animation.easeOutBack(a);
            g.pose().pushMatrix();
            g.pose().translate(x + width() / 2f, y + height() / 2f);
            // The scale goes from 0.85 to 1.0 as ease rises; the translations around it make the
            // card grow about its own centre.
            g.pose().scale(0.85f + 0.15f * ease, 0.85f + 0.15f * ease);
            g.pose().translate(-width() / 2f, -height() / 2f);

            // The corner radius is capped at 14, and glass applies only once the card is almost
            // fully visible.
            Style.panel(g, t, 0, 0, width(), height(),
                    Math.min(t.radius() + 2f, 14f), a, a > 0.98f && ClientManager.get().modules().guiSettings.hudGlass.isOn());

            // Portrait
            float av = 30f;
            // Players get their skin face inside an accent frame 1 px larger on each side; other
            // entities get a gradient square instead.
            if (e instanceof AbstractClientPlayer player) {
                RoundedRenderer.rect(g, 7f, 7f, av + 2f, av + 2f, 7f, ColorUtil.fade(t.accent(), a * 0.6f));
                PlayerFaceExtractor.extractRenderState(g, player.getSkin(), 8, 8, (int) av);
            } else {
                RoundedRenderer.gradient(g, 8f, 8f, av, av, 8f, Style.accentGradient(t, a));
                // Non-players show the first character of their name, upper-cased with
                // Locale.ROOT; a blank name shows none.
                RenderUtils.centered(g, (e.getName().getString() + " ").substring(0, 1).toUpperCase(Locale.ROOT),
                        8f + av / 2f, 8f + av / 2f - 7f, ColorUtil.fade(0xFFFFFFFF, a), RenderUtils.NFont.DISPLAY, 1.2f);
            }

            // Text starts after an 8 px margin, the 30 px portrait and an 8 px gap, which is 46
            // px.
            float tx = 8f + av + 8f;
            String name = RenderUtils.ellipsize(e.getName().getString(), width() - tx - 8f, RenderUtils.NFont.TEXT);
            RenderUtils.text(g, name, tx, 8f, ColorUtil.fade(t.text(), a), RenderUtils.NFont.TEXT);

            // Absorption is added, so 14 health and 4 absorption reads "18.0 HP"; Locale.ROOT
            // keeps the decimal point a dot.
            StringBuilder info = new StringBuilder(String.format(Locale.ROOT, "%.1f HP", e.getHealth() + e.getAbsorptionAmount()));
            if (showArmor.isOn() && e.getArmorValue() > 0) {
                info.append("  ·  ").append(e.getArmorValue()).append(" armor");
            }
            // Distance is omitted when the card shows the local player.
            if (showDistance.isOn() && mc.player != null && e != mc.player) {
                info.append(String.format(Locale.ROOT, "  ·  %.1fm", e.distanceTo(mc.player)));
            }
            RenderUtils.text(g, RenderUtils.ellipsize(info.toString(), width() - tx - 8f, RenderUtils.NFont.TEXT),
                    tx, 19f, ColorUtil.fade(t.textDim(), a), RenderUtils.NFont.TEXT);

            // Health bar
            float barW = width() - tx - 8f;
            RoundedRenderer.rect(g, tx, 32f, barW, 5f, 2.5f, ColorUtil.withAlpha(0xFF000000, 0.35f * a));
            Gradient fill = switch (healthStyle.get()) {
                // Blends between the two colours by the animated fraction hp, so the colour slides
                // as health changes.
                case "Health" -> Gradient.solid(ColorUtil.fade(ColorUtil.mix(0xFFFF4D5E, 0xFF3DDC84, hp), a));
                case "Theme" -> Gradient.solid(ColorUtil.fade(t.accent(), a));
                // Also covers the "Gradient" mode.
                default -> Style.accentGradient(t, a);
            };
            // The glow and fill are skipped when the bar is essentially empty.
            if (hp > 0.01f) {
                GlowRenderer.glow(g, tx, 32f, barW * hp, 5f, 2.5f, 6f, ColorUtil.fade(t.accent(), a), 0.6f * t.glow());
                RoundedRenderer.gradient(g, tx, 32f, barW * hp, 5f, 2.5f, fill);
            }

            // Matches the push above; the early return happens before that push, so the two stay
            // paired.
            g.pose().popMatrix();
        }
    }
}
