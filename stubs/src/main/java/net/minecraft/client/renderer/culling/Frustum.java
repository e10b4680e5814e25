// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

import org.joml.FrustumIntersection;
import org.joml.Matrix4fc;

/** The camera's view volume: projection times view rotation, around the camera position. */
public class Frustum {
    private final FrustumIntersection planes;
    private final double camX;
    private final double camY;
    private final double camZ;

    public Frustum(Matrix4fc viewProjection, double camX, double camY, double camZ) {
        this.planes = new FrustumIntersection(viewProjection);
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }

    public boolean isVisible(AABB box) {
        return planes.testAab((float) (box.minX - camX), (float) (box.minY - camY), (float) (box.minZ - camZ),
                (float) (box.maxX - camX), (float) (box.maxY - camY), (float) (box.maxZ - camZ));
    }
}
