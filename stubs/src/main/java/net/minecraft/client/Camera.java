// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The viewpoint: at the entity's interpolated eyes, looking its way (yaw 0 = south, +Z); in third
 * person 4 blocks behind (in front when mirrored). The frame's projection takes the FOV option;
 * {@link #getViewRotationProjectionMatrix} takes {@code GameRenderer.getFov(camera, partialTick, true)}.
 */
public class Camera {
    private static final float NEAR = 0.05F;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private float partialTick = 1.0F;
    private final Quaternionf rotation = new Quaternionf();

    /** Moves the camera to the entity for this frame. */
    public void setup(Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.partialTick = partialTick;
        double x = Mth.lerp(partialTick, entity.xo, entity.getX());
        double y = Mth.lerp(partialTick, entity.yo, entity.getY()) + (entity.getEyeY() - entity.getY());
        double z = Mth.lerp(partialTick, entity.zo, entity.getZ());
        float yaw = entity.getViewYRot(partialTick);
        float pitch = entity.getViewXRot(partialTick);
        if (mirrored) {
            yaw += 180.0F;
            pitch = -pitch;
        }
        setRotation(yaw, pitch);
        position = new Vec3(x, y, z);
        if (detached) {
            Vector3f forward = new Vector3f(0.0F, 0.0F, -1.0F).rotate(rotation);
            position = position.add(forward.x * -4.0, forward.y * -4.0, forward.z * -4.0);
        }
    }

    private void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        rotation.rotationYXZ(Mth.PI - yRot * Mth.DEG_TO_RAD, -xRot * Mth.DEG_TO_RAD, 0.0F);
    }

    /** Fills the frame's camera state: position, orientation, projection and HUD FOV. */
    public void extractRenderState(CameraRenderState state, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        this.partialTick = partialTick;
        state.pos = position;
        state.orientation = new Quaternionf(rotation);
        state.projectionMatrix = projection(mc, mc.options.fov().get(), new Matrix4f());
        state.hudFov = 70.0F;
    }

    private static Matrix4f projection(Minecraft mc, float fov, Matrix4f dest) {
        RenderTarget target = mc.gameRenderer.mainRenderTarget();
        float far = Math.max(mc.options.renderDistance().get() * 16, 32) * 4.0F;
        return dest.setPerspective(fov * Mth.DEG_TO_RAD, (float) target.width / target.height, NEAR, far);
    }

    public Vec3 position() {
        return position;
    }

    public float yRot() {
        return yRot;
    }

    public float xRot() {
        return xRot;
    }

    /** Projection times view rotation, for camera-relative positions. */
    public Matrix4f getViewRotationProjectionMatrix(Matrix4f dest) {
        Minecraft mc = Minecraft.getInstance();
        return projection(mc, mc.gameRenderer.getFov(this, partialTick, true), dest)
                .rotate(new Quaternionf(rotation).conjugate());
    }
}
