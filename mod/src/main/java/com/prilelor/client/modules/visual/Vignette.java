/*
 * Each render draws a base vignette in the chosen tint through edges. When the low-health
 * conditions hold, it adds a second, wider red pass whose alpha follows the danger animation and a
 * heartbeat curve. edges places four huge soft rectangles just outside the screen, so only their
 * inward fall-off is visible.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

/**
 * Cinematic screen-edge vignette — soft dark fall-off towards the borders.
 * Optional low-health pulse: when your health drops below 30% the edges
 * breathe red, like a heartbeat.
 */
public final class Vignette extends com.prilelor.client.modules.Module {

    /**
     * The size of each off-screen rectangle in GUI pixels, far larger than the screen, so their
     * outer edges stay out of view.
     */
    private static final float FAR = 4000f;

    public final NumberSetting strength = add(new NumberSetting("Strength",
            "Darkness at the edges", 0.55, 0.05, 1.0, 0.05));
    public final NumberSetting size = add(new NumberSetting("Size",
            "How far the vignette reaches inwards", 90, 20, 250, 5, "px"));
    public final ModeSetting tint = add(new ModeSetting("Tint",
            "Vignette colour", "Black", "Black", "Theme", "Custom"));
    public final ColorSetting color = (ColorSetting) add(new ColorSetting("Color", "Custom tint", 0xFF1A0B3D))
            .visibleWhen(() -> tint.is("Custom"));
    public final BoolSetting lowHealth = add(new BoolSetting("Low health pulse",
            "Red heartbeat pulse below 30% health", true));

    private final Animation danger = new Animation(4f);

    public Vignette() {
        super("vignette", "Vignette", "Soft cinematic screen edges, red pulse at low health",
                Category.INTERFACE);
    }

    public void render(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null || mc.gui.hud.isHidden()) {
            return;
        }

        int c = switch (tint.get()) {
            // Mixes the theme accent with opaque black at 0.35 for a darker tint.
            case "Theme" -> ColorUtil.mix(Theme.current().accent(), 0xFF000000, 0.35f);
            case "Custom" -> color.argb();
            default -> 0xFF000000;
        };
        edges(g, c, strength.floatValue(), size.floatValue());

        // Creative players are excluded; for example 5 of 20 health is 0.25 and triggers the
        // pulse, and isAlive stops it once the player dies.
        boolean hurt = lowHealth.isOn() && !p.isCreative()
                && p.getHealth() / p.getMaxHealth() < 0.3f && p.isAlive();
        float d = danger.update(hurt ? 1f : 0f);
        if (d > 0.01f) {
            // Only the phase matters, so the arbitrary nanoTime origin is harmless.
            float t = System.nanoTime() / 1_000_000_000f;
            // Two sharp peaks per cycle: beat and a weaker after-beat
            float beat = (float) (Math.pow(Math.max(0.0, Math.sin(t * 6.0)), 8)
                    + 0.6 * Math.pow(Math.max(0.0, Math.sin(t * 6.0 - 1.0)), 8));
            // Without a beat the alpha is 0.35 × d, and it rises to about 0.75 × d at a main peak;
            // the red pass reaches 1.3 times as far inwards as the base vignette.
            edges(g, 0xFFE0102A, d * (0.35f + 0.4f * beat), size.floatValue() * 1.3f);
        }
    }

    /**
     * Four soft rectangles lying just outside each screen edge; their soft
     * fall-off bleeds inwards over the screen borders.
     */
    private static void edges(GuiGraphicsExtractor g, int color, float alpha, float softness) {
        int w = g.guiWidth();
        int h = g.guiHeight();
        int c = ColorUtil.withAlpha(color, alpha);
        float intensity = 2f;
        // The left and right strips also extend FAR above and below the screen, so they cover the
        // corners; the top and bottom strips span only the screen width.
        GlowRenderer.softRect(g, -FAR, -FAR, FAR, h + 2 * FAR, softness, c, intensity); // left
        GlowRenderer.softRect(g, w, -FAR, FAR, h + 2 * FAR, softness, c, intensity);    // right
        GlowRenderer.softRect(g, 0, -FAR, w, FAR, softness, c, intensity);              // top
        GlowRenderer.softRect(g, 0, h, w, FAR, softness, c, intensity);                 // bottom
    }
}
