/*
 * Decides whether gameplay automations may run. It refuses without a player and level, allows them
 * whenever no current server entry is set, and on a server defers to the
 * allowMultiplayerAutomation config flag.
 */
package com.prilelor.client.core;

import com.prilelor.client.NebulaClient;

import net.minecraft.client.Minecraft;

/**
 * Safety gate for gameplay automations on multiplayer servers.
 */
public final class AutomationGate {

    private AutomationGate() {
    }

    public static boolean allowed(Minecraft mc) {
        if (mc == null || mc.player == null || mc.level == null) {
            return false;
        }
        if (mc.getCurrentServer() == null) {
            return true;
        }
        ConfigManager config = NebulaClient.config();
        return config != null && config.data().allowMultiplayerAutomation;
    }

    public static boolean blockedOnServer(Minecraft mc) {
        // Off a server this is never true, even when allowed refuses because the player or level
        // is missing.
        return mc != null && mc.getCurrentServer() != null && !allowed(mc);
    }
}
