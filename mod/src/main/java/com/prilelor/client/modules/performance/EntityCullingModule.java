/*
 * Holds entity culling settings and exposes them through getters. It has no tick or enable hooks
 * of its own, so it has effect only through callers of these getters.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.Module;

public final class EntityCullingModule extends Module {
    /**
     * Ranges from 16 to 256, with 96 as the default.
     */
    private final FloatSetting maxDistance = addSetting(new FloatSetting("Max Distance", "Entities beyond this are not rendered", 96.0f, 16.0f, 256.0f));
    private final BooleanSetting cullMobs = addSetting(new BooleanSetting("Cull Mobs", "Cull distant mobs", true));
    private final BooleanSetting cullItems = addSetting(new BooleanSetting("Cull Items", "Cull distant item entities", true));
    private final BooleanSetting keepPlayers = addSetting(new BooleanSetting("Keep Players", "Never cull player entities", true));

    public EntityCullingModule() { super("Entity Culling", "Skips distant entity rendering to improve FPS", Category.PERFORMANCE); }

    /**
     * Each getter reads its setting live, so a slider change is seen on the next call without
     * re-enabling the module.
     */
    public float maxDistance() { return maxDistance.get(); }
    public boolean cullMobs() { return cullMobs.get(); }
    public boolean cullItems() { return cullItems.get(); }
    public boolean keepPlayers() { return keepPlayers.get(); }
}
