package com.prilelor.client.modules.visual;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

/**
 * This class holds a setting only and draws nothing itself, so any brightening depends on code
 * that reads brightSky().
 */
public final class FullbrightModule extends com.prilelor.client.core.Module {

    private final BooleanSetting brightSky = addSetting(new BooleanSetting("Bright Sky", "Also brighten sky light", true));

    public FullbrightModule() {
        super("Fullbright", "Removes darkness by forcing full block light", Category.RENDER);
    }

    public boolean brightSky() {
        return brightSky.get();
    }
}
