/*
 * Bootstraps the client mod by loading config first, then theme, modules with their default
 * keybinds, saved module state and the HUD, in that order. A tick callback runs keybinds, module
 * ticks, performance sampling and notifications once per client tick. A shutdown callback saves
 * settings unless the save/load module turns auto-save off. The config, module and HUD fields stay
 * null until initialization runs, and other code reaches them through the static accessors.
 */
package com.prilelor.client;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.core.ConfigManager;
import com.prilelor.client.core.KeybindManager;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.core.NotificationManager;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.gui.ClickGuiScreen;
import com.prilelor.client.hud.HudRenderer;
import com.prilelor.client.modules.utility.SaveLoadModule;
import com.prilelor.client.performance.PerformanceTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NebulaClient implements ClientModInitializer {
	public static final String MOD_ID = "nebula-client";
	public static final Logger LOGGER = LoggerFactory.getLogger("Nebula Client");

	private static ConfigManager configManager;
	private static ModuleManager moduleManager;
	private static HudRenderer hudRenderer;
	private static final PerformanceTracker PERFORMANCE = new PerformanceTracker();

	@Override
	public void onInitializeClient() {
		configManager = new ConfigManager();
		configManager.load();
		ThemeManager.init(configManager);
		moduleManager = new ModuleManager();
		registerModules();
		// Runs after registerModules so the loaded config has registered modules to apply to.
		moduleManager.load(configManager);
		hudRenderer = new HudRenderer();
		ClientManager.start();

		ClientTickEvents.END_CLIENT_TICK.register(mc -> {
			KeybindManager.tick(mc, moduleManager);
			moduleManager.tick(mc);
			PERFORMANCE.sample(mc);
			NotificationManager.tick();
		});

		ClientLifecycleEvents.CLIENT_STOPPING.register(mc -> {
			// Saving is skipped only when the "Save / Load" module is a SaveLoadModule with
			// auto-save off; any other lookup result falls through and saves.
			if (moduleManager.get("Save / Load") instanceof SaveLoadModule saveLoad && !saveLoad.autoSave()) {
				return;
			}
			moduleManager.save(configManager);
			NotificationManager.push("Settings saved");
		});

		LOGGER.info("Nebula Client initialized for Minecraft 26.3");
	}

	private void registerModules() {
		NebulaModules.register(moduleManager);
		for (Module module : moduleManager.modules()) {
			KeybindManager.register(module, defaultKey(module.name()));
		}
	}

	/**
	 * Names without a case get -1. For example, "Zoom" yields 29, while any other registered
	 * module name yields -1.
	 */
	private static int defaultKey(String name) {
		int key = -1;
		switch (name) {
			case "Fullbright" -> key = 10;
			case "Toggle Sprint" -> key = 25;
			case "Freelook" -> key = 9;
			case "Zoom" -> key = 29;
			default -> {}
		}
		return key;
	}

	public static void openGui(Minecraft mc) {
		// A null client opens nothing.
		if (mc == null) {
			return;
		}
		mc.gui.setScreen(new ClickGuiScreen());
	}

	public static ConfigManager config() {
		return configManager;
	}

	public static ModuleManager modules() {
		return moduleManager;
	}

	public static HudRenderer hud() {
		return hudRenderer;
	}

	public static PerformanceTracker performance() {
		return PERFORMANCE;
	}

	public static void saveSettings() {
		// Calls made before initialization find null managers and do nothing.
		if (moduleManager != null && configManager != null) {
			moduleManager.save(configManager);
		}
	}
}
