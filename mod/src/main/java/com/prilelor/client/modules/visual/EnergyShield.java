/*
 * Draws a plasma bubble around the local player each frame through ShieldRenderer, which gets the
 * centre, size, colour, intensity, flow time and an impact-wave phase. onTick detects a fresh hit
 * when hurtTime rises from zero. It stamps the wave start using lastSeconds, the frame clock that
 * render records, so both methods share one time base. The wave runs from phase 0 to 1 over 0.7 s.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.world.ShieldRenderer;
import com.prilelor.client.rendering.world.WorldFrame;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.ColorSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Plasma energy bubble around you with a hexagonal pattern. The visuals are controlled
 * through theme-based color and settings for radius, pattern, flow, and impact pulse effects.
 */
public final class EnergyShield extends com.prilelor.client.modules.Module {
    public final NumberSetting radius = add(new NumberSetting("Radius", "Bubble width around the body", 1.0, 0.7, 1.6, 0.05, "m"));
    public final NumberSetting height = add(new NumberSetting("Height", "Bubble height multiplier", 1.35, 1.0, 1.9, 0.05, "x"));
    public final NumberSetting intensity = add(new NumberSetting("Intensity", "Overall brightness", 0.9, 0.2, 2.0, 0.05));
    public final NumberSetting pattern = add(new NumberSetting("Pattern", "Hexagonal grid strength", 1.0, 0.0, 2.0, 0.05));
    public final NumberSetting flow = add(new NumberSetting("Flow", "Speed of the plasma drifting", 1.0, 0.0, 3.0, 0.05));
    public final BoolSetting pulse = add(new BoolSetting(
        "Impact wave", "A wave sweeps the bubble when you take damage", true));
    public final BoolSetting firstPerson = add(new BoolSetting(
        "First person", "Render while in first person (seen from inside)", false));

    private final ColorChoice color = new ColorChoice(
        add(ColorChoice.modeSetting()),
        add(new ColorSetting("Color", "Custom shield colour", 0xFF4DC3FF))
    );

    /**
     * Fade-in factor: render updates it toward 1 each frame and scales the intensity by it, and
     * onEnable snaps it back to 0.
     */
    private final Animation appear = new Animation(0.0f, 9.0f);
    private int lastHurt;
    /**
     * Far in the past, so the phase is far above 1 and no wave shows until the first hit.
     */
    private float pulseStart = -1000f;
    /**
     * Ticks have no frame time, so onTick uses the clock from the last frame that got past
     * render's visibility checks.
     */
    private float lastSeconds;

    public EnergyShield() {
        super("energy_shield", "Energy Shield", "Fresnel energy bubble with an impact wave", Category.PLAYER);
    }

    @Override
    protected void onEnable() {
        appear.snap(0.0f);
    }

    @Override
    public void onTick() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) {
            return;
        }
        // hurtTime rising from zero marks a fresh hit.
        if (pulse.isOn() && p.hurtTime > 0 && lastHurt == 0) {
            pulseStart = lastSeconds;
        }
        // Stored for the next tick's comparison; while hurtTime stays above zero, no new wave
        // starts.
        lastHurt = p.hurtTime;
    }

    /** Draws the bubble around the local player. */
    public void render(WorldFrame f, ShieldRenderer renderer) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null || p.isInvisible() || p.isDeadOrDying()) {
            return;
        }
        if (mc.options.getCameraType().isFirstPerson() && !firstPerson.isOn()) {
            return;
        }
        lastSeconds = f.seconds();

        // Below 0.02 the bubble is invisible, so drawing is skipped.
        float a = appear.update(1.0f);
        if (a < 0.02f) {
            return;
        }

        // Centred on the interpolated body position.
        double px = Mth.lerp(f.partialTick(), p.xo, p.getX());
        // Centred at 52% of the bounding-box height, around the middle of the body.
        double py = Mth.lerp(f.partialTick(), p.yo, p.getY()) + p.getBbHeight() * 0.52;
        double pz = Mth.lerp(f.partialTick(), p.zo, p.getZ());

        float r = radius.floatValue();
        // Seconds since the hit, divided by 0.7. For example, a hit at 10.0 s gives 0.5 at 10.35
        // s. Only values in 0..1 are passed; otherwise, or with the wave off, -1 is sent.
        float phase = pulse.isOn() ? (f.seconds() - pulseStart) / 0.7f : -1f;
        // Radius is used on both horizontal axes and multiplied by Height vertically. Flow scales
        // the time fed to the renderer, so Flow 0 freezes the plasma.
        renderer.render(f.target(), f.view(),
            f.rx(px), f.ry(py), f.rz(pz),
            r, r * height.floatValue(), r,
            color.color(0.35f, f.seconds()),
            intensity.floatValue() * a, f.seconds() * flow.floatValue(),
            (phase >= 0f && phase < 1f) ? phase : -1f, pattern.floatValue());
    }
}
