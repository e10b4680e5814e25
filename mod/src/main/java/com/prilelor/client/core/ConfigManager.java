/*
 * Holds one ConfigData tree, read from and written to a single pretty-printed JSON file, made of
 * named profiles of per-module state plus global theme and combat options. load repairs a missing
 * or empty profile map, an unknown active name and a missing theme. loadModules pushes the active
 * profile into the 002 modules, and save pulls their live state back before writing. Profile
 * switching, deletion and import write the tree without gathering live state. The loading flag and
 * the status text are read by other code through accessors.
 */
package com.prilelor.client.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.prilelor.client.NebulaClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Loads, saves and switches named profiles (keybinds + settings) to a single JSON file. */
public final class ConfigManager {

    /**
     * One shared instance serves reading, writing, import and export, and pretty printing keeps
     * the file readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String DEFAULT_PROFILE = "Default";

    /**
     * A relative path, so the file lands under the process's working directory.
     */
    private final Path directory = Paths.get("config", "nebula");
    private final Path file = directory.resolve("nebula.json");

    /**
     * load and importSettings replace this object wholesale, so a reference taken from data()
     * earlier goes stale after either call.
     */
    private ConfigData data = new ConfigData();
    /** True while stored values are applied to the 002 modules, so toggles raise no toasts. */
    private boolean loading;
    /** The last save, load or reset message, shown in the 002 ClickGui's sidebar. */
    private String status = "";

    public void load() {
        try {
            // A missing file is not an error: data keeps what it holds, and the repair steps below
            // add the Default profile if there are no profiles.
            if (Files.isRegularFile(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    ConfigData loaded = GSON.fromJson(reader, ConfigData.class);
                    // A file that parses to null or has no profiles is ignored, which keeps the
                    // current data rather than an empty tree.
                    if (loaded != null && loaded.profiles != null && !loaded.profiles.isEmpty()) {
                        data = loaded;
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse failure resets to fresh defaults, dropping whatever data held
            // before.
            NebulaClient.LOGGER.error("Failed to read config; using defaults", e);
            data = new ConfigData();
        }
        // These repairs run whether or not the file loaded, so after load at least one profile
        // exists and activeProfile names one of them.
        if (data.profiles == null || data.profiles.isEmpty()) {
            data.profiles = new LinkedHashMap<>();
            data.profiles.put(DEFAULT_PROFILE, new Profile());
        }
        if (data.activeProfile == null || !data.profiles.containsKey(data.activeProfile)) {
            data.activeProfile = DEFAULT_PROFILE;
        }
        if (data.theme == null) {
            data.theme = new ThemeData();
        }
    }

    /** Stores the 002 modules' live state in the active profile by module id, then writes the file. */
    public void save() {
        // NebulaClient.modules() is dereferenced without a null check, so the module registry has
        // to exist before save is called.
        for (com.prilelor.client.modules.Module module : NebulaClient.modules().all()) {
            // Each module's entry is replaced with a fresh snapshot. Entries for ids not in the
            // list stay in the profile untouched.
            activeProfileData().modules.put(module.id(), moduleData(module));
        }
        write();
    }

    /**
     * Writes the file as it stands. A profile switch or an import writes through this, so the 002
     * state it brings in is not overwritten by the live one before {@link #loadModules} applies it.
     */
    private void write() {
        try {
            // The directory is created on every write, so a deleted folder comes back instead of
            // failing the save.
            Files.createDirectories(directory);
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
            status = "Config saved";
        } catch (IOException e) {
            NebulaClient.LOGGER.error("Failed to save config", e);
            status = "Save failed: " + e.getMessage();
        }
    }

    private static ModuleData moduleData(com.prilelor.client.modules.Module module) {
        ModuleData stored = new ModuleData();
        stored.enabled = module.isEnabled();
        stored.keybind = module.keybind().key();
        for (com.prilelor.client.settings.Setting<?> setting : module.settings()) {
            JsonElement value = setting.toJson();
            // The keybind has its own field; actions give null and are never saved.
            if (value != null && setting != module.keybind()) {
                stored.settings.put(setting.name(), value);
            }
        }
        return stored;
    }

    /**
     * Applies the active profile's stored state to the 002 modules with {@link #isLoading()} true,
     * in registration order, since a change hook may rewrite settings stored after it (a theme
     * preset rewrites the colours).
     */
    public void loadModules(List<com.prilelor.client.modules.Module> modules) {
        loading = true;
        try {
            for (com.prilelor.client.modules.Module module : modules) {
                // A module with no stored entry is left exactly as it is, including its enabled
                // state and keybind.
                ModuleData stored = activeProfileData().modules.get(module.id());
                if (stored == null) {
                    continue;
                }
                module.keybind().set(stored.keybind);
                for (com.prilelor.client.settings.Setting<?> setting : module.settings()) {
                    JsonElement value = stored.settings.get(setting.name());
                    // A bad value for one setting is logged and skipped, and the module's other
                    // settings still load.
                    try {
                        if (value != null) {
                            setting.fromJson(value);
                        }
                    } catch (RuntimeException e) {
                        NebulaClient.LOGGER.warn("Invalid value for {}/{}", module.id(), setting.name());
                    }
                }
                // Enabled state is applied after all settings, so a module switching on already
                // holds its stored values.
                module.setEnabled(stored.enabled);
            }
        } finally {
            // The finally block clears the flag even when a module throws, so later changes are
            // not treated as loading.
            loading = false;
        }
        // The status depends only on whether the file exists now, not on whether it parsed or held
        // this profile.
        status = Files.isRegularFile(file) ? "Config loaded" : "Defaults (nothing saved yet)";
    }

    /** Restores every 002 module's defaults, raising no toggle toasts, and saves. */
    public void resetAll() {
        loading = true;
        try {
            for (com.prilelor.client.modules.Module module : NebulaClient.modules().all()) {
                module.resetSettings();
            }
        } finally {
            loading = false;
        }
        // save sets the status to saved or failed; the next line overwrites either outcome with
        // the reset message.
        save();
        status = "All settings reset";
    }

    public boolean isLoading() {
        return loading;
    }

    public void noteStatus(String text) {
        status = text;
    }

    /** Never null. */
    public String lastStatus() {
        return status;
    }

    public ConfigData data() {
        return data;
    }

    public String activeProfile() {
        return data.activeProfile;
    }

    public void setActiveProfile(String name) {
        // Null or blank names are ignored. An unknown name gets a new empty profile, so switching
        // can also create one.
        if (name == null || name.isBlank()) {
            return;
        }
        data.profiles.computeIfAbsent(name, key -> new Profile());
        data.activeProfile = name;
        write();
    }

    public Profile activeProfileData() {
        // If the active name is missing from the map, an empty profile is created under it, so the
        // result is never null.
        return data.profiles.computeIfAbsent(data.activeProfile, key -> new Profile());
    }

    public Profile profile(String name) {
        // Unlike activeProfileData, this returns null for an unknown name and creates nothing.
        return data.profiles.get(name);
    }

    public Map<String, Profile> profiles() {
        return data.profiles;
    }

    public void createProfile(String name) {
        if (name == null || name.isBlank()) {
            return;
        }
        // An existing profile with that name is kept, not cleared. save then also snapshots the
        // live 002 state into the active profile.
        data.profiles.putIfAbsent(name, new Profile());
        save();
    }

    public void deleteProfile(String name) {
        // The Default profile is never removed. Deleting the active profile moves the active name
        // back to Default.
        if (name == null || name.equals(DEFAULT_PROFILE)) {
            return;
        }
        data.profiles.remove(name);
        if (data.activeProfile.equals(name)) {
            data.activeProfile = DEFAULT_PROFILE;
        }
        write();
    }

    public void importSettings(Path source) {
        try (Reader reader = Files.newBufferedReader(source, StandardCharsets.UTF_8)) {
            ConfigData imported = GSON.fromJson(reader, ConfigData.class);
            // An import with no profiles is ignored entirely and leaves data untouched, with
            // nothing logged.
            if (imported != null && imported.profiles != null && !imported.profiles.isEmpty()) {
                data = imported;
                if (data.activeProfile == null || !data.profiles.containsKey(data.activeProfile)) {
                    // A missing or unknown active name falls back to the first profile in the
                    // map's iteration order, not to Default.
                    data.activeProfile = data.profiles.keySet().iterator().next();
                }
                if (data.theme == null) {
                    data.theme = new ThemeData();
                }
                // ThemeManager.init receives this manager after the imported theme has been put in
                // place and before the file is written.
                ThemeManager.init(this);
                write();
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown. If the failure comes after data was replaced,
            // the imported tree stays in memory.
            NebulaClient.LOGGER.error("Failed to import settings", e);
        }
    }

    public void exportSettings(Path target) {
        try {
            // A bare file name has no parent, so the current directory is created instead of
            // passing null.
            Files.createDirectories(target.getParent() == null ? Paths.get(".") : target.getParent());
            try (Writer writer = Files.newBufferedWriter(target, StandardCharsets.UTF_8)) {
                // This writes the tree as it is held in memory. Unlike save, it does not gather
                // live module state first.
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            NebulaClient.LOGGER.error("Failed to export settings", e);
        }
    }

    /**
     * Gson fills these fields by name, and a field absent from the file keeps the default assigned
     * here.
     */
    public static final class ConfigData {
        public String activeProfile = DEFAULT_PROFILE;
        public Map<String, Profile> profiles = new LinkedHashMap<>();
        public ThemeData theme = new ThemeData();
        /** Allow gameplay automation modules on multiplayer servers. */
        public boolean allowMultiplayerAutomation = true;
        /** Attack distance in blocks. */
        public double combatReach = 3.5;
        /** Skip teammates when picking combat targets. */
        public boolean teamCheck = true;
        /**
         * When set, TeamChecker also counts a player as a teammate if its display name color
         * equals the local player's.
         */
        public boolean hypixelTeamCheck = true;
        /** Comma-separated name prefixes that count as teammates. */
        public String teamPrefixes = "TEAM,";
    }

    /**
     * One map holds every module's entry. Registry modules are keyed by name (ModuleManager.save)
     * and 002 modules by id (save here).
     */
    public static final class Profile {
        public Map<String, ModuleData> modules = new LinkedHashMap<>();
    }

    public static final class ModuleData {
        public boolean enabled = false;
        /**
         * -1 means unbound. KeybindManager.setKey treats any negative code as unbind, and
         * onKeyPressed never matches -1.
         */
        public int keybind = -1;
        public Map<String, JsonElement> settings = new LinkedHashMap<>();
    }

    /**
     * Default theme colors and animation speed, used when the file has no theme object or omits
     * one of these fields.
     */
    public static final class ThemeData {
        public int accent = 0xFF9B5CFF;
        public int accentSecondary = 0xFF4C7DFF;
        public int background = 0xF0161620;
        public int panel = 0xF0202030;
        public int panelHover = 0xF02B2B42;
        public int text = 0xFFFFFFFF;
        public int subtleText = 0xFFAAAAAA;
        public float animationSpeed = 0.18f;
    }
}
