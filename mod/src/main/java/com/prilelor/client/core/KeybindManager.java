/*
 * Maps each module, by name, to a Minecraft KeyMapping in one static table, and turns clicks on
 * those mappings into module toggles. register creates a mapping at startup, and setKey later
 * rebinds it, creates it, or drops it on a negative code. tick consumes clicks: it opens the GUI
 * on its own key, skips module keys while a screen is open, and saves settings and pushes an
 * ON/OFF notice after each toggle.
 */
package com.prilelor.client.core;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.NebulaClient;
import com.prilelor.client.modules.utility.NotificationsModule;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/** Registers a Minecraft KeyMapping per module and converts their clicks into module toggles. */
public final class KeybindManager {

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("nebula_client", "general"));

    public static final KeyMapping OPEN_GUI = new KeyMapping(
            "key.nebula.open_gui",
            InputConstants.Type.KEYBOARD,
            229,
            CATEGORY
    );

    /**
     * Keyed by module name, and tick toggles through that same name, so it has to match the name
     * ModuleManager registers the module under.
     */
    private static final Map<String, KeyMapping> MODULE_KEYS = new HashMap<>();

    private KeybindManager() {
    }

    /** Creates the per-module mapping; `defaultKey` is used only when a module has no saved binding. */
    public static void register(Module module, int defaultKey) {
        // A saved code of 0 or more wins over defaultKey. When both are negative, the module is
        // marked unbound and gets no mapping.
        int key = module.keyCode() >= 0 ? module.keyCode() : defaultKey;
        if (key < 0) {
            module.setKeyCode(-1);
            return;
        }
        KeyMapping mapping = new KeyMapping(keyName(module), InputConstants.Type.KEYBOARD, key, CATEGORY);
        MODULE_KEYS.put(module.name(), mapping);
        module.setKeyCode(key);
    }

    public static void setKey(Module module, int keyCode) {
        if (keyCode < 0) {
            // A negative code unbinds: the mapping leaves the table and its key is set to unknown,
            // so it no longer matches input.
            KeyMapping old = MODULE_KEYS.remove(module.name());
            if (old != null) {
                old.setKey(InputConstants.UNKNOWN);
            }
            module.setKeyCode(-1);
            return;
        }
        KeyMapping mapping = MODULE_KEYS.get(module.name());
        if (mapping == null) {
            mapping = new KeyMapping(keyName(module), InputConstants.Type.KEYBOARD, keyCode, CATEGORY);
            MODULE_KEYS.put(module.name(), mapping);
        } else {
            // After changing an existing mapping's key, resetMapping rebuilds Minecraft's
            // key-to-mapping lookup so that presses reach the new key.
            mapping.setKey(InputConstants.Type.KEYBOARD.getOrCreate(keyCode));
            KeyMapping.resetMapping();
        }
        module.setKeyCode(keyCode);
    }

    private static String keyName(Module module) {
        // For example, a module named "Block Outline" gets "key.nebula.block_outline"; slashes
        // also become underscores.
        return "key." + "nebula." + module.name().toLowerCase().replace(' ', '_').replace('/', '_');
    }

    public static KeyMapping keyFor(Module module) {
        return MODULE_KEYS.get(module.name());
    }

    /** Polls the GUI key and module keybinds; module toggles are skipped while a screen is open. */
    public static void tick(Minecraft mc, ModuleManager modules) {
        try {
            // The GUI key is consumed before the screen check, so it still fires while a screen is
            // open.
            if (OPEN_GUI.consumeClick() && mc != null) {
                NebulaClient.openGui(mc);
            }
            // While any screen is shown, module keys are not polled at all.
            if (mc != null && mc.gui != null && mc.gui.screen() != null) {
                return;
            }
            for (Map.Entry<String, KeyMapping> entry : MODULE_KEYS.entrySet()) {
                // consumeClick takes one queued click per call, so each mapping toggles at most
                // once per tick.
                if (entry.getValue().consumeClick()) {
                    modules.toggle(entry.getKey(), mc);
                    NebulaClient.saveSettings();
                    // The notice is pushed when no NotificationsModule is registered as
                    // "Notifications", or when that module allows toggle notices.
                    if (!(modules.get("Notifications") instanceof NotificationsModule n) || n.notifyModuleToggles()) {
                        NotificationManager.push(entry.getKey() + (modules.isEnabled(entry.getKey()) ? " ON" : " OFF"));
                    }
                }
            }
        } catch (RuntimeException e) {
            // A runtime error ends this tick's polling early and is logged instead of propagating
            // out of tick.
            NebulaClient.LOGGER.error("Error polling keybinds", e);
        }
    }
}
