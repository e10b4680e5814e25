package com.prilelor.client.modules.utility;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ConfigManager;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;

public final class ConfigProfilesModule extends Module {

    private final StringSetting profileName = addSetting(new StringSetting(
            "Profile Name", "Name used for new profiles", "Default"));

    public ConfigProfilesModule() {
        super("Config Profiles", "Switch between named configuration profiles", Category.MISC);
    }

    public String profileNameValue() {
        return profileName.get();
    }

    public void setName(String name) {
        profileName.set(name);
    }

    /**
     * Only creates the profile; it does not make it active.
     */
    public void create(String name) {
        NebulaClient.config().createProfile(name);
    }

    /**
     * Order matters: live module state is saved into the current profile before switching (when
     * Save / Load's Auto Save is on), then the new profile's values are loaded into the modules.
     */
    public void activate(String name, Minecraft mc) {
        ConfigManager config = NebulaClient.config();
        if (!(NebulaClient.modules().get("Save / Load") instanceof SaveLoadModule saveLoad) || saveLoad.autoSave()) {
            NebulaClient.modules().save(config);
        }
        config.setActiveProfile(name);
        NebulaClient.modules().load(config);
    }

    /** Deleting the active profile leaves Default active, whose values are then loaded into the modules. */
    public void delete(String name) {
        NebulaClient.config().deleteProfile(name);
        NebulaClient.modules().load(NebulaClient.config());
    }
}
