package com.prilelor.client.modules.render;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.ModuleManager;

import net.minecraft.client.Minecraft;

/**
 * Decouples the camera from the player. The detached camera state is exposed through the public
 * static fields below, which FreecamCameraMixin moves the camera to.
 */
public final class FreecamModule extends com.prilelor.client.core.Module {
    // Detached camera position and rotation.
    public static double camX, camY, camZ;
    public static float pitch, yaw;

    /** False until the camera starts at the player: Freecam restored at start has no player yet. */
    private boolean placed;

    private final FloatSetting speed = addSetting(new FloatSetting("Speed", "Blocks per tick", 0.6f, 0.1f, 8f));

    public FreecamModule() {
        super("Freecam", "Detached camera controlled with WASD / arrows / Space / Shift", Category.RENDER);
    }

    @Override
    protected void onEnable(Minecraft mc) {
        placed = mc != null && mc.player != null;
        if (!placed) return;
        camX = mc.player.getX();
        camY = mc.player.getY() + 1.6;
        camZ = mc.player.getZ();
        yaw   = mc.player.getYRot();
        pitch = mc.player.getXRot();
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;

        float s = speed.get();

        // Arrow keys (scancodes) rotate the camera.
        if (InputConstants.isKeyDown(80)) yaw   -= s * 2.0f;
        if (InputConstants.isKeyDown(79)) yaw   += s * 2.0f;
        if (InputConstants.isKeyDown(82)) pitch = Math.max(-90f, pitch - s * 2.0f);
        if (InputConstants.isKeyDown(81)) pitch = Math.min( 90f, pitch + s * 2.0f);

        double dirX = -Math.sin(Math.toRadians(yaw));
        double dirZ =  Math.cos(Math.toRadians(yaw));
        // The camera's right: facing south (yaw 0) that is west, -x.
        double strafeX = -Math.cos(Math.toRadians(yaw));
        double strafeZ = -Math.sin(Math.toRadians(yaw));

        // W, S, D, A, Space and left Shift (scancodes) move the camera.
        if (InputConstants.isKeyDown(26)) { camX += dirX * s; camZ += dirZ * s; }
        if (InputConstants.isKeyDown(22)) { camX -= dirX * s; camZ -= dirZ * s; }
        if (InputConstants.isKeyDown(7))  { camX += strafeX * s; camZ += strafeZ * s; }
        if (InputConstants.isKeyDown(4))  { camX -= strafeX * s; camZ -= strafeZ * s; }
        if (InputConstants.isKeyDown(44))  camY += s;
        if (InputConstants.isKeyDown(225)) camY -= s;
    }

    public static boolean active() {
        ModuleManager m = NebulaClient.modules();
        if (m == null || !(m.get("Freecam") instanceof FreecamModule freecam) || !freecam.isEnabled()) return false;
        if (!freecam.placed) freecam.onEnable(Minecraft.getInstance());
        return true;
    }
}
