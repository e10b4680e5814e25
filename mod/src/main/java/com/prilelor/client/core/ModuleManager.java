/*
 * Keeps two module registries side by side. One is a name-keyed map of modules that tick, render,
 * save and load through this class. The other is a list of the 002 modules, each also exposed as a
 * public field and filled by the field initialisers in declaration order. load applies stored
 * profile data to the named modules and then hands the 002 list to ConfigManager.loadModules. save
 * writes the named modules into the active profile, and ConfigManager.save then adds the 002 ones
 * and writes the file.
 */
package com.prilelor.client.core;

import com.google.gson.JsonElement;
import com.prilelor.client.NebulaClient;
import com.prilelor.client.modules.ui.ArmorHud;
import com.prilelor.client.modules.ui.ClickGuiModule;
import com.prilelor.client.modules.ui.Compass;
import com.prilelor.client.modules.ui.GuiSettings;
import com.prilelor.client.modules.ui.ItemUse;
import com.prilelor.client.modules.ui.Keystrokes;
import com.prilelor.client.modules.ui.Notifications;
import com.prilelor.client.modules.ui.PotionHud;
import com.prilelor.client.modules.ui.ThemeEditor;
import com.prilelor.client.modules.ui.Zoom;
import com.prilelor.client.modules.visual.AmbientParticles;
import com.prilelor.client.modules.visual.Aurora;
import com.prilelor.client.modules.visual.BlockBreakEffects;
import com.prilelor.client.modules.visual.BlockOutline;
import com.prilelor.client.modules.visual.Bloom;
import com.prilelor.client.modules.visual.Celestial;
import com.prilelor.client.modules.visual.ComboCounter;
import com.prilelor.client.modules.visual.Companion;
import com.prilelor.client.modules.visual.CosmicWings;
import com.prilelor.client.modules.visual.CustomCrosshair;
import com.prilelor.client.modules.visual.CustomHud;
import com.prilelor.client.modules.visual.CustomSky;
import com.prilelor.client.modules.visual.DamageNumbers;
import com.prilelor.client.modules.visual.DeathFx;
import com.prilelor.client.modules.visual.EnergyShield;
import com.prilelor.client.modules.visual.Halo;
import com.prilelor.client.modules.visual.HitEffects;
import com.prilelor.client.modules.visual.HurtEffects;
import com.prilelor.client.modules.visual.ItemGlow;
import com.prilelor.client.modules.visual.JumpCircles;
import com.prilelor.client.modules.visual.LensFlare;
import com.prilelor.client.modules.visual.MotionTrails;
import com.prilelor.client.modules.visual.ParticleEffects;
import com.prilelor.client.modules.visual.PlayerOrbit;
import com.prilelor.client.modules.visual.PortalFx;
import com.prilelor.client.modules.visual.ProjectileTrails;
import com.prilelor.client.modules.visual.RuneCircle;
import com.prilelor.client.modules.visual.ShootingStars;
import com.prilelor.client.modules.visual.SlashFx;
import com.prilelor.client.modules.visual.SoulSteps;
import com.prilelor.client.modules.visual.SprintFx;
import com.prilelor.client.modules.visual.TargetEsp;
import com.prilelor.client.modules.visual.TargetHud;
import com.prilelor.client.modules.visual.Vignette;
import com.prilelor.client.modules.visual.VoidFog;
import com.prilelor.client.modules.visual.WorldTimeDisplay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Central registry of every module and the bridge between modules and persisted profiles. */
public final class ModuleManager {

    /**
     * Insertion-ordered and keyed by module name, so tick, both render passes, save and load all
     * walk modules in registration order.
     */
    private final Map<String, Module> modules = new LinkedHashMap<>();

    /** The 002 modules in registration order: the order of GUI lists, world pass and loading. */
    private final List<com.prilelor.client.modules.Module> all = new ArrayList<>();

    // The 002 modules, one field each, by category. Custom Sky comes first: its dome would paint
    // over Aurora, Celestial Bodies and Shooting Stars if it drew after them.
    public final CustomSky customSky = add(new CustomSky());
    /**
     * Each of these fields is appended to the 002 list as it is initialised, so reordering the
     * declarations reorders every list built from them.
     */
    public final Aurora aurora = add(new Aurora());
    public final Bloom bloom = add(new Bloom());
    public final Celestial celestial = add(new Celestial());
    public final LensFlare lensFlare = add(new LensFlare());
    public final ShootingStars shootingStars = add(new ShootingStars());
    public final AmbientParticles ambientParticles = add(new AmbientParticles());
    public final BlockBreakEffects blockBreak = add(new BlockBreakEffects());
    public final BlockOutline blockOutline = add(new BlockOutline());
    public final ItemGlow itemGlow = add(new ItemGlow());
    public final PortalFx portalFx = add(new PortalFx());
    public final ProjectileTrails projectileTrails = add(new ProjectileTrails());
    public final VoidFog voidFog = add(new VoidFog());
    public final Companion companion = add(new Companion());
    public final CosmicWings cosmicWings = add(new CosmicWings());
    public final EnergyShield energyShield = add(new EnergyShield());
    public final Halo halo = add(new Halo());
    public final JumpCircles jumpCircles = add(new JumpCircles());
    public final MotionTrails motionTrails = add(new MotionTrails());
    public final ParticleEffects particleEffects = add(new ParticleEffects());
    public final PlayerOrbit playerOrbit = add(new PlayerOrbit());
    public final RuneCircle runeCircle = add(new RuneCircle());
    public final SoulSteps soulSteps = add(new SoulSteps());
    public final SprintFx sprintFx = add(new SprintFx());
    public final ComboCounter comboCounter = add(new ComboCounter());
    public final DamageNumbers damageNumbers = add(new DamageNumbers());
    public final DeathFx deathFx = add(new DeathFx());
    public final HitEffects hitEffects = add(new HitEffects());
    public final HurtEffects hurtEffects = add(new HurtEffects());
    public final SlashFx slashFx = add(new SlashFx());
    public final TargetEsp targetEsp = add(new TargetEsp());
    public final TargetHud targetHud = add(new TargetHud());
    public final ArmorHud armorHud = add(new ArmorHud());
    public final ClickGuiModule clickGui = add(new ClickGuiModule());
    public final Compass compass = add(new Compass());
    public final CustomCrosshair crosshair = add(new CustomCrosshair());
    public final CustomHud customHud = add(new CustomHud());
    public final GuiSettings guiSettings = add(new GuiSettings());
    public final ItemUse itemUse = add(new ItemUse());
    public final Keystrokes keystrokes = add(new Keystrokes());
    public final Notifications notifications = add(new Notifications());
    public final PotionHud potionHud = add(new PotionHud());
    public final ThemeEditor themeEditor = add(new ThemeEditor());
    public final Vignette vignette = add(new Vignette());
    public final WorldTimeDisplay worldTime = add(new WorldTimeDisplay());
    public final Zoom zoom = add(new Zoom());

    /**
     * Stores the module in all and returns it, so one initialiser both fills the field and
     * registers it. all is declared above these fields and initialisers run top to bottom, so it
     * already exists when the first add runs.
     */
    private <M extends com.prilelor.client.modules.Module> M add(M module) {
        all.add(module);
        return module;
    }

    /** Every 002 module, in registration order. */
    public List<com.prilelor.client.modules.Module> all() {
        // A read-only view of the live list: callers cannot change it, but they see the list as it
        // currently stands.
        return Collections.unmodifiableList(all);
    }

    /**
     * The 002 modules of {@code category} (every one when null), in registration order. A non-blank
     * query searches all categories by name, ignoring case, as the ClickGui's count and list expect.
     */
    public List<com.prilelor.client.modules.Module> search(com.prilelor.client.modules.Category category,
                                                            String query) {
        // query must not be null. It is trimmed and lower-cased with the root locale. For example,
        // " AUR " becomes "aur" and keeps every module whose name contains it, whatever category
        // was passed. An empty query falls back to the category filter.
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<com.prilelor.client.modules.Module> result = new ArrayList<>();
        for (com.prilelor.client.modules.Module module : all) {
            if (q.isEmpty() ? category == null || module.category() == category
                    : module.name().toLowerCase(Locale.ROOT).contains(q)) {
                result.add(module);
            }
        }
        return result;
    }

    /**
     * A GLFW key pressed in game with no screen open: the ClickGUI module's key opens the GUI and
     * every other 002 module bound to it toggles. True when a module used the key.
     */
    public boolean onKeyPressed(int key) {
        boolean used = false;
        for (com.prilelor.client.modules.Module module : all) {
            // -1 is both the unbound value and GLFW's unknown key.
            if (key != -1 && module.keybind().key() == key) {
                // ClickGUI is always active, so toggling it would do nothing.
                if (module == clickGui) {
                    clickGui.open();
                } else {
                    module.toggle();
                }
                // Several modules may share one key. Each of them reacts, since the loop never
                // stops at the first match.
                used = true;
            }
        }
        return used;
    }

    public void register(Module module) {
        // Null modules and repeated names are ignored, so the first module registered under a name
        // keeps it.
        if (module == null || modules.containsKey(module.name())) {
            return;
        }
        modules.put(module.name(), module);
    }

    public Module get(String name) {
        return modules.get(name);
    }

    /**
     * A live view of the map's values in registration order, not a copy.
     */
    public Collection<Module> modules() {
        return modules.values();
    }

    /**
     * A linear scan that returns a fresh list in registration order, which is empty when no module
     * has the category.
     */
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
        // An unknown name counts as disabled instead of failing.
        Module module = modules.get(name);
        return module != null && module.isEnabled();
    }

    public void setEnabled(String name, boolean enabled, Minecraft mc) {
        // An unknown name is silently ignored.
        Module module = modules.get(name);
        if (module != null) {
            module.setEnabled(enabled, mc);
        }
    }

    public void toggle(String name, Minecraft mc) {
        // Flips the current state through setEnabled with mc; an unknown name does nothing.
        Module module = modules.get(name);
        if (module != null) {
            module.setEnabled(!module.isEnabled(), mc);
        }
    }

    public void tick(Minecraft mc) {
        // Only enabled modules tick. An exception from one module is logged, and the loop moves on
        // to the next.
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
        // The two passes split enabled modules by isHudElement: this pass draws those flagged as
        // HUD elements and renderOverlays draws the rest, so an enabled module renders in only one
        // of them.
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
        // The mirror of renderHud: enabled modules that are not HUD elements, each guarded so one
        // failure does not stop the others.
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
        // Clearing first drops every stored entry, including those of the 002 modules; config.save
        // puts the 002 entries back from their live state before writing.
        profile.modules.clear();
        for (Module module : modules.values()) {
            ConfigManager.ModuleData data = new ConfigManager.ModuleData();
            data.enabled = module.isEnabled();
            // keyCode is stored as is, so an unbound -1 comes back through setKey's unbind path on
            // load.
            data.keybind = module.keyCode();
            for (Setting<?> setting : module.settings()) {
                // Unlike ConfigManager's handling of the 002 modules, no setting is filtered out
                // here; every setting's JSON goes in under its name.
                data.settings.put(setting.name(), setting.toJson());
            }
            profile.modules.put(module.name(), data);
        }
        config.save();
    }

    public void load(ConfigManager config) {
        // Fetched once because setEnabled below needs a Minecraft instance.
        Minecraft mc = Minecraft.getInstance();
        ConfigManager.Profile profile = config.activeProfileData();
        for (Module module : modules.values()) {
            ConfigManager.ModuleData data = profile.modules.get(module.name());
            if (data == null) {
                continue;
            }
            // This is applied even for -1, which removes any existing mapping for the module.
            KeybindManager.setKey(module, data.keybind);
            for (Map.Entry<String, JsonElement> entry : data.settings.entrySet()) {
                // Stored entries that name a setting the module no longer has are skipped.
                Setting<?> setting = module.setting(entry.getKey());
                if (setting == null) {
                    continue;
                }
                try {
                    // A bad value for one setting is logged and skipped, and the module's other
                    // settings and its enabled state still load.
                    setting.fromJson(entry.getValue());
                } catch (RuntimeException e) {
                    NebulaClient.LOGGER.warn("Invalid value for {}/{}", module.name(), entry.getKey());
                }
            }
            // setEnabled is called only on an actual change, so a module already in its stored
            // state gets no enable or disable call.
            if (data.enabled && !module.isEnabled()) {
                module.setEnabled(true, mc);
            } else if (!data.enabled && module.isEnabled()) {
                module.setEnabled(false, mc);
            }
        }
        // The 002 modules load last, through ConfigManager, which keeps its loading flag set while
        // it applies them.
        config.loadModules(all);
    }
}
