/*
 * Lists the local player's active status effects as stacked cards in a movable, scaled HUD
 * element. Every width, height and render call rebuilds the entry list through update. update
 * filters the effects, sorts them by remaining time, trims them to the Max effects setting, and
 * turns each into a name, colour, duration and bar fraction. The layout methods measure the same
 * entries that render draws. A per-effect history of the reference full duration sets the bar
 * length and is pruned whenever an effect is no longer active.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** Stacked glass cards for active effects: icon dot, name, amplifier, duration, progress bar. */
public final class PotionHud extends Module {

    public final BoolSetting showAmplifier = add(
        new BoolSetting("Amplifier", "Show I/II/III levels", true));
    public final BoolSetting showBar = add(
        new BoolSetting("Duration bar", "Depletion bar under each effect", true));
    public final BoolSetting hideAmbient = add(
        new BoolSetting("Hide ambient", "Skip beacon-style ambient effects", false));
    public final NumberSetting maxEntries = add(
        new NumberSetting("Max effects", "Cards shown at once", 5, 1, 8, 1));
    public final NumberSetting scale = add(
        new NumberSetting("Scale", "Widget size", 1.0, 0.6, 1.6, 0.05, "x"));

    private final NumberSetting posX = add(HudElement.position("Potions X", 0.005));
    private final NumberSetting posY = add(HudElement.position("Potions Y", 0.080));

    public final HudElement element = new Element();

    public PotionHud() {
        super("potion_hud", "Potion HUD", "Glass cards for your active effects",
            Category.INTERFACE, true, false);
    }

    /**
     * Card height; cards are stacked H + 4 apart.
     */
    private static final float H = 24f;

    private final class Element extends HudElement {
        /**
         * duration is in ticks; fraction is the remaining share from 0 to 1, and 1 for infinite
         * effects.
         */
        private record Entry(String name, int color, int duration, boolean infinite,
            float fraction) {
        }

        private final List<Entry> entries = new ArrayList<>();
        /**
         * Per effect, [0] is the duration that counts as a full bar and [1] is the duration seen
         * on the previous update.
         */
        private final Map<MobEffect, int[]> history = new HashMap<>(); // full / last

        Element() {
            super(PotionHud.this, "Potion HUD", posX, posY);
        }

        private void update(boolean preview) {
            // Entries are rebuilt on every call; preview returns two fixed samples without
            // touching history.
            entries.clear();
            if (preview) {
                entries.add(new Entry("Speed II", 0xFF7CAFC6, 1420, false, 0.42f));
                entries.add(new Entry("Night Vision", 0xFF1F1FA1, 4800, false, 0.85f));
                return;
            }
            LocalPlayer player = Minecraft.getInstance().player;
            // With no player the list stays empty, so render draws nothing and height() falls back
            // to one card.
            if (player == null) {
                return;
            }
            List<MobEffectInstance> active = new ArrayList<>(player.getActiveEffects());
            // A cleared effect forgets its history, so applying it again starts a full bar.
            history.keySet().retainAll(active.stream().map(e -> e.getEffect().value()).toList());
            if (hideAmbient.isOn()) {
                active.removeIf(MobEffectInstance::isAmbient);
            }
            active.removeIf(e -> !e.isVisible());
            // Shortest remaining time first, with infinite effects sorted last.
            active.sort(Comparator.comparingInt(
                e -> e.isInfiniteDuration() ? Integer.MAX_VALUE : e.getDuration()));
            // Only the first maxEntries effects after sorting become cards and have their history
            // updated.
            for (MobEffectInstance instance : active.subList(0,
                Math.min(maxEntries.intValue(), active.size()))) {
                MobEffect effect = instance.getEffect().value();
                int duration = instance.getDuration();
                boolean infinite = instance.isInfiniteDuration();
                // The first time an effect is seen, its current duration counts as full.
                int[] h = history.computeIfAbsent(effect, k -> new int[]{duration, duration});
                // A duration above the previous one means the effect was reapplied or extended, so
                // the full length resets; for example, a last value of 200 followed by 900 sets
                // full to 900.
                if (duration > h[1] || duration <= 0) {
                    h[0] = duration;
                }
                h[1] = duration;
                String name = effect.getDisplayName().getString();
                if (showAmplifier.isOn() && instance.getAmplifier() > 0) {
                    // Amplifier 0 adds no suffix, and amplifier 1 becomes II.
                    name = name + " " + roman(instance.getAmplifier() + 1);
                }
                float fraction = infinite ? 1f
                    : Math.clamp((float) duration / Math.max(1, h[0]), 0f, 1f);
                // ORing with 0xFF000000 makes the effect colour fully opaque.
                entries.add(new Entry(name, 0xFF000000 | effect.getColor(), duration,
                    infinite, fraction));
            }
        }

        @Override public float width() {
            // width and height rebuild the entries themselves, so the size matches the current
            // effects even before render runs.
            update(false);
            return contentWidth() * scale.floatValue();
        }

        private float contentWidth() {
            float w = 60f;
            for (Entry e : entries) {
                // The card width is 24 + name + 8 + duration text + 10 units, and never less than
                // 60.
                w = Math.max(w, 24f + RenderUtils.width(e.name(), RenderUtils.NFont.TEXT) + 8f
                    + RenderUtils.width(durationText(e), RenderUtils.NFont.TEXT) + 10f);
            }
            return w;
        }

        @Override public float height() {
            update(false);
            // Cards are H tall with 4-unit gaps, so three cards give 3 * 28 - 4 = 80; the height
            // is never less than one card.
            return Math.max(H, entries.size() * (H + 4f) - 4f) * scale.floatValue();
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            update(preview);
            // In preview the sample entries are always drawn; outside preview nothing is drawn
            // while no effect qualifies.
            if (entries.isEmpty() && !preview) {
                return;
            }
            float now = System.nanoTime() / 1_000_000_000f;
            float s = scale.floatValue();
            g.pose().pushMatrix();
            g.pose().translate(x, y);
            g.pose().scale(s, s);
            float w = contentWidth();
            float cy = 0f;
            for (Entry e : entries) {
                // expiring effects pulse
                float alpha = 1f;
                // Under 200 ticks, which is 10 s at the 20 ticks per second used by durationText,
                // the card alpha swings between 0.62 and 1.
                if (!e.infinite() && e.duration() < 200) {
                    alpha = 0.62f + 0.38f * (float) Math.abs(Math.sin(now * 3.2f));
                }
                int border = ColorUtil.withAlpha(t.border(), alpha);
                RoundedRenderer.rect(g, 0, cy, w, H, Math.min(t.radius(), 10f),
                    ColorUtil.withAlpha(t.panel(), 0.66f * alpha), 1f, border);
                // icon dot
                int dot = ColorUtil.withAlpha(e.color(), alpha);
                GlowRenderer.glow(g, 8f, cy + H / 2f - 3f, 6f, 6f, 3f, 5f, e.color(),
                    0.7f * t.glow() * alpha);
                RoundedRenderer.circle(g, 11f, cy + H / 2f, 3f, dot);
                RenderUtils.text(g, e.name(), 19f, cy + 6.5f, ColorUtil.fade(t.text(), alpha),
                    RenderUtils.NFont.TEXT);
                // The duration is right-aligned 10 units from the card's right edge.
                RenderUtils.text(g, durationText(e),
                    w - 10f - RenderUtils.width(durationText(e), RenderUtils.NFont.TEXT),
                    cy + 6.5f, ColorUtil.fade(t.textDim(), alpha), RenderUtils.NFont.TEXT);
                if (showBar.isOn()) {
                    // The track spans the card width minus 8 units on each side, and the fill
                    // stays at least 2 units wide even at zero.
                    float bw = w - 16f;
                    RoundedRenderer.rect(g, 8f, cy + H - 5.5f, bw, 2f, 1f,
                        ColorUtil.withAlpha(0xFFFFFFFF, 0.08f * alpha));
                    // The bar colour is the effect colour shifted 25% toward the theme accent.
                    int bar = ColorUtil.mix(e.color(), t.accent(), 0.25f);
                    RoundedRenderer.rect(g, 8f, cy + H - 5.5f, Math.max(2f, bw * e.fraction()),
                        2f, 1f, ColorUtil.fade(bar, alpha));
                }
                cy += H + 4f;
            }
            g.pose().popMatrix();
        }

        private String durationText(Entry e) {
            if (e.infinite()) {
                return "∞";
            }
            // Dividing ticks by 20 gives seconds: 4800 ticks is 240 s and shows as 4:00, and 72000
            // ticks is 3600 s and shows as 1:00:00.
            long totalSeconds = e.duration() / 20;
            long h = totalSeconds / 3600;
            long m = totalSeconds % 3600 / 60;
            long sec = totalSeconds % 60;
            return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.ROOT, "%d:%02d", m, sec);
        }
    }

    private static String roman(int level) {
        // Levels 1 to 10 map to numerals; any other level falls back to decimal digits.
        if (level < 1 || level > 10) {
            return Integer.toString(level);
        }
        return (new String[]{"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"})[level - 1];
    }
}
