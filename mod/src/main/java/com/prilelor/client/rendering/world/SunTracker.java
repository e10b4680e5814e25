package com.prilelor.client.rendering.world;

import com.prilelor.client.core.ClientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Where the sun (or, at night, the moon) is on screen, for Lens Flare. Updated every world frame;
 * {@link #strength} is 0 when it is off screen, below the horizon, rained out, in a dimension
 * without sky, or (with Lens Flare's "Hide under cover") while the camera is under a roof.
 */
public final class SunTracker {

    public static final SunTracker INSTANCE = new SunTracker();

    /** 0..1; 0.02 or less means hidden. */
    public float strength;
    /** True when the tracked body is the moon. */
    public boolean moon;
    /** GUI-scaled screen position. */
    public float screenX;
    public float screenY;

    /** 1 under open sky, 0 under cover, eased so the flare fades rather than blinks. */
    private float open = 1f;
    private float lastSeconds;

    private SunTracker() {}

    public void update(WorldFrame f, Minecraft mc) {
        float dt = Math.clamp(f.seconds() - lastSeconds, 0f, 0.1f);
        lastSeconds = f.seconds();
        ClientLevel level = mc.level;
        if (level == null || !level.dimensionType().hasSkyLight()) {
            strength = 0f;
            return;
        }

        // The sun rises in the east (+x) at tick 0, is overhead at 6000 and sets at 12000;
        // the moon is opposite and is tracked while the sun is below the horizon.
        float angle = Math.floorMod(level.getOverworldClockTime(), 24000L) / 24000f * Mth.TWO_PI;
        float dx = Mth.cos(angle), dy = Mth.sin(angle);
        moon = dy < 0f;
        if (moon) {
            dx = -dx;
            dy = -dy;
        }

        // A point 100 blocks away along the body's direction, relative to the camera.
        Matrix4f viewProjection = mc.gameRenderer.mainCamera().getViewRotationProjectionMatrix(new Matrix4f());
        Vector4f clip = viewProjection.transform(new Vector4f(dx * 100f, dy * 100f, 0f, 1f));
        float visible = 0f;
        if (clip.w > 0.01f) {
            float nx = clip.x / clip.w;
            float ny = clip.y / clip.w;
            screenX = (nx * 0.5f + 0.5f) * mc.getWindow().getGuiScaledWidth();
            screenY = (0.5f - ny * 0.5f) * mc.getWindow().getGuiScaledHeight();
            // Full strength inside 80% of the screen, gone a little past its edge.
            visible = Math.clamp((1.1f - Math.max(Math.abs(nx), Math.abs(ny))) / 0.3f, 0f, 1f);
        }

        // Rises from the horizon over a few degrees; rain washes it out.
        visible *= Math.clamp(dy / 0.08f, 0f, 1f) * (1f - level.getRainLevel(f.partialTick()));
        if (moon) {
            visible *= 0.5f;
        }

        boolean hideUnderCover = ClientManager.get().modules().lensFlare.hideInCaves.isOn();
        float sky = !hideUnderCover || level.canSeeSky(BlockPos.containing(f.camera().x, f.camera().y, f.camera().z))
                ? 1f : 0f;
        open += (sky - open) * dt * 4f;
        strength = visible * open;
    }
}
