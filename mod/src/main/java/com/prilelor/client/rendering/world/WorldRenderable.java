package com.prilelor.client.rendering.world;

/**
 * A module that draws into the 3D world. Kept off {@link com.prilelor.client.modules.Module}
 * so that modules drawing only on the HUD are unaffected.
 */
public interface WorldRenderable {

    /**
     * Draw into the 3D world, queueing glow geometry into {@code glow}.
     */
    void renderWorld(WorldFrame frame, GlowBatch glow);
}
