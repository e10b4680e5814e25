package com.prilelor.client.modules.utility;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.ThemeManager;

import net.minecraft.client.Minecraft;

public final class SaveLoadModule extends Module {

    /**
     * Read through autoSave() on shutdown and profile change; this class uses it when the module
     * is disabled.
     */
    private final BooleanSetting autoSave = addSetting(new BooleanSetting("Auto Save", "Save on shutdown and profile change", true));

    public SaveLoadModule() {
        super("Save / Load", "Persist settings to disk", Category.UTILITY);
    }

    public boolean autoSave() {
        return autoSave.get();
    }

    public void save() {
        NebulaClient.modules().save(NebulaClient.config());
    }

    public void load() {
        NebulaClient.config().load();
        ThemeManager.init(NebulaClient.config());
        NebulaClient.modules().load(NebulaClient.config());
    }

    /**
     * Disabling the module saves all module state through the config when Auto Save is on.
     */
    @Override
    protected void onDisable(Minecraft mc) {
        if (autoSave.get()) {
            save();
        }
    }
}
