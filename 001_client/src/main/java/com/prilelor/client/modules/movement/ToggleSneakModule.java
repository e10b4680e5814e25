package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;

/**
 * Only registers the name, description and category; no behaviour is defined here.
 */
public final class ToggleSneakModule extends Module {
    public ToggleSneakModule() { super("Toggle Sneak", "Sneak stays active until toggled off", Category.MOVEMENT); }
}
