/*
 * Holds target-selection settings (sort mode, maximum angle, player and mob filters) and exposes
 * their current values through getters, with no tick or render logic of its own. Each getter reads
 * its setting at call time, so callers see edits without re-reading the module.
 */
package com.prilelor.client.modules.combat;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.IntSetting;

public final class TargetSelectorModule extends com.prilelor.client.core.Module {

    /**
     * Uses the same 0 to 3 index scheme as Kill Aura's Sort Mode.
     */
    private final IntSetting sortMode = addSetting(
            new IntSetting("Sort Mode", "0=nearest 1=lowest HP 2=highest HP 3=crosshair", 0, 0, 3));
    /**
     * Angle limit in degrees, from 5 to 180, default 90.
     */
    private final FloatSetting maxAngle = addSetting(
            new FloatSetting("Max Angle", "FOV angle limit", 90.0F, 5.0F, 180.0F));
    private final BooleanSetting players = addSetting(
            new BooleanSetting("Players", "Allow players", true));
    private final BooleanSetting mobs = addSetting(
            new BooleanSetting("Mobs", "Allow mobs", true));

    public TargetSelectorModule() {
        super("Target Selector", "Global target sorting and filtering", Category.COMBAT);
    }

    public int sortIndex() {
        return sortMode.get();
    }

    public float maxAngle() {
        return maxAngle.get();
    }

    public boolean players() {
        return players.get();
    }

    public boolean mobs() {
        return mobs.get();
    }
}
