/*
 * Fixes the category to MISC, so each subclass supplies only its name, description and default x
 * and y.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

/** Base for Misc category HUD-only utilities. */
public abstract class MiscHudModule extends HudModule {
    protected MiscHudModule(String name, String description, int defaultX, int defaultY) {
        super(name, description, Category.MISC, defaultX, defaultY);
    }
}
