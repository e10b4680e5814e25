// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

/** Picks each entity's renderer and decides whether it is rendered at all. */
public class EntityRenderDispatcher {
    private final EntityRenderer renderer = new EntityRenderer();

    /**
     * Rendered when nearer than 64 blocks per block of average bounding-box edge (scaled by the
     * entity distance option) and inside the frustum.
     */
    public boolean shouldRender(Entity entity, Frustum frustum, double camX, double camY, double camZ, float partialTick) {
        double size = (entity.getBbWidth() * 2.0 + entity.getBbHeight()) / 3.0;
        double range = size * 64.0 * Minecraft.getInstance().options.entityDistanceScaling().get();
        return entity.distanceToSqr(camX, camY, camZ) < range * range && frustum.isVisible(entity.getBoundingBox().inflate(0.5));
    }

    public EntityRenderer getRenderer(Entity entity) {
        return renderer;
    }
}
