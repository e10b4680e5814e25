package com.prilelor.client.core;

import com.google.gson.JsonElement;
import com.prilelor.client.NebulaClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Central registry of every module and the bridge between modules and persisted profiles. */
public final class ModuleManager {

    private final Map<String, Module> modules = new LinkedHashMap<>();

    public void register(Module module) {
        if (module == null || modules.containsKey(module.name())) {
            return;
        }
        modules.put(module.name(), module);
    }

    public Module get(String name) {
        return modules.get(name);
    }

    public Collection<Module> modules() {
        return modules.values();
    }

    public List<Module> byCategory(Category category) {
        List<Module> result = new ArrayList<>();
        for (Module module : modules.values()) {
            if (module.category() == category) {
                result.add(module);
            }
        }
        return result;
    }

    public boolean isEnabled(String name) {
        Module module = modules.get(name);
        return module != null && module.isEnabled();
    }

    public void setEnabled(String name, boolean enabled, Minecraft mc) {
        Module module = modules.get(name);
        if (module != null) {
            module.setEnabled(enabled, mc);
        }
    }

    public void toggle(String name, Minecraft mc) {
        Module module = modules.get(name);
        if (module != null) {
            module.setEnabled(!module.isEnabled(), mc);
        }
    }

    public void tick(Minecraft mc) {
        for (Module module : modules.values()) {
            if (!module.isEnabled()) {
                continue;
            }
            try {
                module.onTick(mc);
            } catch (RuntimeException e) {
                NebulaClient.LOGGER.error("Error ticking module {}", module.name(), e);
            }
        }
    }

    public void renderHud(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        for (Module module : modules.values()) {
            if (!module.isEnabled() || !module.isHudElement()) {
                continue;
            }
            try {
                module.onRender(ctx, mc, delta);
            } catch (RuntimeException e) {
                NebulaClient.LOGGER.error("Error rendering module {}", module.name(), e);
            }
        }
    }

    public void renderOverlays(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        for (Module module : modules.values()) {
            if (!module.isEnabled() || module.isHudElement()) {
                continue;
            }
            try {
                module.onRender(ctx, mc, delta);
            } catch (RuntimeException e) {
                NebulaClient.LOGGER.error("Error rendering overlay {}", module.name(), e);
            }
        }
    }

    public void save(ConfigManager config) {
        ConfigManager.Profile profile = config.activeProfileData();
        profile.modules.clear();
        for (Module module : modules.values()) {
            ConfigManager.ModuleData data = new ConfigManager.ModuleData();
            data.enabled = module.isEnabled();
            data.keybind = module.keyCode();
            for (Setting<?> setting : module.settings()) {
                data.settings.put(setting.name(), setting.toJson());
            }
            profile.modules.put(module.name(), data);
        }
        config.save();
    }

    public void load(ConfigManager config) {
        Minecraft mc = Minecraft.getInstance();
        ConfigManager.Profile profile = config.activeProfileData();
        for (Module module : modules.values()) {
            ConfigManager.ModuleData data = profile.modules.get(module.name());
            if (data == null) {
                continue;
            }
            module.setKeyCode(data.keybind);
            for (Map.Entry<String, JsonElement> entry : data.settings.entrySet()) {
                Setting<?> setting = module.setting(entry.getKey());
                if (setting == null) {
                    continue;
                }
                try {
                    setting.fromJson(entry.getValue());
                } catch (RuntimeException e) {
                    NebulaClient.LOGGER.warn("Invalid value for {}/{}", module.name(), entry.getKey());
                }
            }
            if (data.enabled && !module.isEnabled()) {
                module.setEnabled(true, mc);
            } else if (!data.enabled && module.isEnabled()) {
                module.setEnabled(false, mc);
            }
        }
    }
}
