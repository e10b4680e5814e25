package com.prilelor.client.core;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.gui.hud.HudManager;
import com.prilelor.client.modules.Module;
import com.prilelor.client.modules.ModuleEvents;
import com.prilelor.client.rendering.world.WorldEffects;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Hub of the Nebula interface: the module registry and config it shares with
 * {@link NebulaClient}, the HUD layers, the target tracker and the world effects pass.
 * {@link #start()} creates it and sets every hook going, once.
 */
public final class ClientManager {

    /** Set once start() has finished; mixins and HUD layers skip frames drawn before that. */
    private static ClientManager instance;

    private final HudManager hud = new HudManager();
    private final TargetTracker targets = new TargetTracker();
    private final WorldEffects world = new WorldEffects();

    private ClientManager() {
    }

    /** The instance; null before {@link #start()}, so check {@link #isReady()} where that can happen. */
    public static ClientManager get() { return instance; }
    public static boolean isReady() { return instance != null; }

    /** The same registry as {@link NebulaClient#modules()}. */
    public ModuleManager modules() { return NebulaClient.modules(); }
    /** The same config as {@link NebulaClient#config()}. */
    public ConfigManager config() { return NebulaClient.config(); }
    public HudManager hud() { return hud; }
    public TargetTracker targets() { return targets; }

    /**
     * Called once by NebulaClient after it has built the modules and loaded the config. The config
     * is saved at stopping by NebulaClient's own listener; its save covers these modules too.
     */
    public static void start() {
        ClientManager client = new ClientManager();
        ModuleManager modules = client.modules();

        client.targets.register();
        client.targets.onAttack(modules.comboCounter::onAttack);
        client.targets.onAttack(modules.damageNumbers::onAttack);
        client.targets.onAttack(modules.deathFx::onAttack);
        client.targets.onAttack(modules.hitEffects::onHit);

        // Add order is paint order; the HUD editor grabs the last added first.
        client.hud.add(modules.armorHud.element);
        client.hud.add(modules.compass.element);
        client.hud.add(modules.keystrokes.element);
        client.hud.add(modules.potionHud.element);
        client.hud.add(modules.comboCounter.element);
        client.hud.add(modules.targetHud.element);
        client.hud.add(modules.worldTime.element);
        modules.customHud.elements.forEach(client.hud::add);
        client.hud.register();

        client.world.register();
        ModuleEvents.addListener(modules.notifications::moduleToggled);
        // Every enabled module ticks, with or without a player; each checks what it needs.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            for (Module module : modules.all()) {
                if (module.isEnabled()) {
                    module.onTick();
                }
            }
        });
        ClientLifecycleEvents.CLIENT_STOPPING.register(mc -> client.world.close());
        instance = client;
    }
}
