package com.prilelor.client.modules.visual;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.Gradient;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.ModeSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

/**
 * Void Fog. When the player is below world Y 0 a mist rolls in from the
 * bottom and sides of the screen, and the End and Nether get their own
 * palette - a purple haze in the End, ember-red in the Nether. Pure
 * screen-space overlay that slowly breathes over time.
 */
public final class VoidFog extends com.prilelor.client.modules.Module {

    /**
     * Rects extend this far past the screen edges so only their inward soft edge shows on screen.
     */
    private static final float FAR = 4000f;

    public final ModeSetting trigger = add(new ModeSetting("Trigger", "Where the fog appears", "Auto",
            "Auto", "Always"));
    public final NumberSetting strength = add(new NumberSetting("Strength", "Fog density", 0.7, 0.1, 1.5, 0.05));
    public final NumberSetting reach = add(new NumberSetting("Reach", "How far the fog climbs on screen",
            120, 40, 300, 5, "px"));
    public final BoolSetting endMist = add(new BoolSetting("End mist", "Purple haze in the End", true));
    public final BoolSetting netherHaze = add(new BoolSetting("Nether haze", "Ember glow in the Nether", true));
    public final ModeSetting tint = add(new ModeSetting("Tint", "Fog colour", "Auto",
            "Auto", "Theme", "Custom"));
    public final ColorSetting color = (ColorSetting) add(new ColorSetting("Color", "Custom fog colour", 0xFF160B2E))
            .visibleWhen(() -> tint.is("Custom"));

    public VoidFog() {
        super("void_fog", "Void Fog", "Void mist below Y 0, End haze and Nether embers", Category.WORLD);
    }

    public void render(GuiGraphicsExtractor graphics) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        // Nothing is drawn without a player and level, or while the HUD is hidden.
        if (player == null || level == null || mc.gui.hud.isHidden()) return;

        // --- What's the intensity, hue and flavour right now? ------------
        boolean nether = false;
        float intensity;
        // "Always" is checked first, so it ignores the End and Nether toggles and leaves nether
        // false, which gives the Nether the plain void colour and no overhead murk.
        if (trigger.is("Always")) {
            intensity = 1f;
        } else if (level.dimension() == Level.END) {
            if (!endMist.isOn()) return;
            intensity = 0.6f;
        } else if (level.dimension() == Level.NETHER) {
            if (!netherHaze.isOn()) return;
            intensity = 0.55f;
            nether = true;
        } else if (player.getY() < 0) {
            // Ramps linearly with depth: Y -22.5 gives 0.5, and Y -45 or lower gives full
            // strength.
            intensity = Math.min(1f, (float) (-player.getY() / 45f));   // ramps in below Y 0
        } else {
            return;
        }
        // Built-in colours in order: Nether, then End, then the below-Y-0 void.
        int auto = nether ? 0xFF38130A : level.dimension() == Level.END ? 0xFF2A1040 : 0xFF140A28;
        int tone = switch (tint.get()) {
            case "Theme" -> Theme.current().accent();
            case "Custom" -> color.argb();
            default -> auto;
        };

        // --- A slow breathing shimmer ------------------------------------
        float t = System.nanoTime() / 1_000_000_000f;
        // Swings between 0.72 and 1.0, with one full breath about every 11.4 seconds (2π / 0.55).
        float breathe = 0.86f + 0.14f * (float) Math.sin(t * 0.55f);
        // Capped at 1 because strength can reach 1.5, for example 1.5 × 1 × 1.0 = 1.5.
        float alpha = Math.min(1f, strength.floatValue() * intensity * breathe);
        float soft = reach.floatValue();
        int w = graphics.guiWidth(), h = graphics.guiHeight();

        // The fog pours up from the bottom of the screen...
        GlowRenderer.softRect(graphics, -FAR, h - soft * 0.12f, w + FAR * 2, FAR, soft,
                ColorUtil.withAlpha(tone, 0.85f * alpha), 1.6f);
        // ...and curls in from each side.
        GlowRenderer.softRect(graphics, -FAR, -FAR, FAR, h + FAR * 2, soft * 0.8f,
                ColorUtil.withAlpha(tone, 0.5f * alpha), 1.2f);
        // Starts at x = w, just off the right edge, mirroring the left rect that ends at x = 0.
        GlowRenderer.softRect(graphics, w, -FAR, FAR, h + FAR * 2, soft * 0.8f,
                ColorUtil.withAlpha(tone, 0.5f * alpha), 1.2f);
        // Overhead murk only for the Nether flag or the End; the plain void fog only rises and
        // curls in from the sides.
        if (nether || level.dimension() == Level.END) {
            // A whisper of overhead murk for the exotic dimensions.
            GlowRenderer.softRect(graphics, -FAR, -FAR, w + FAR * 2, FAR, soft * 0.7f,
                    ColorUtil.withAlpha(tone, 0.3f * alpha), 1f);
        }
        // A full-screen vertical wash that deepens the tone towards the
        // bottom of the view.
        RoundedRenderer.gradient(graphics, 0, 0, w, h, 0, Gradient.vertical(
                ColorUtil.withAlpha(tone, 0), ColorUtil.withAlpha(tone, 0.22f * alpha)));
    }
}
