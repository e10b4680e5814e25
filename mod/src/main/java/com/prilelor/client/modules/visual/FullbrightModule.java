package com.prilelor.client.modules.visual;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

/**
 * This class holds a setting only; EntityRendererMixin reads it to draw with full block light, and
 * with full sky light when brightSky() is set.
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
