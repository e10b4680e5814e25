package com.prilelor.client.combat;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Decides whether a player is on the local player's team, using scoreboard teams, display name
 * colors and configured name prefixes.
 */
public final class TeamChecker {

    private TeamChecker() {
    }

    public static boolean isTeammate(Minecraft mc, LivingEntity entity) {
        if (mc == null || mc.player == null || !(entity instanceof Player other)) {
            return false;
        }
        if (other == mc.player) {
            return true;
        }
        ConfigManager cfg = NebulaClient.config();
        if (cfg == null || !cfg.data().teamCheck) {
            return false;
        }
        // Standard Minecraft team comparison via the scoreboard teams in the tab list
        if (mc.getConnection() != null) {
            PlayerInfo self = mc.getConnection().getPlayerInfo(mc.player.getUUID());
            PlayerInfo them = mc.getConnection().getPlayerInfo(other.getUUID());
            if (self != null && them != null) {
                PlayerTeam selfTeam = self.getTeam();
                PlayerTeam themTeam = them.getTeam();
                if (selfTeam != null && themTeam != null) {
                    try {
                        if (selfTeam.getName().equals(themTeam.getName())) {
                            return true;
                        }
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }
        // Servers that mark teams by name color: compare display name colors
        if (cfg.data().hypixelTeamCheck) {
            TextColor selfColor = mc.player.getDisplayName().getStyle().getColor();
            TextColor themColor = other.getDisplayName().getStyle().getColor();
            if (selfColor != null && themColor != null && selfColor.equals(themColor)) {
                return true;
            }
        }
        // Fallback: Check for team prefixes in name
        String name = other.getDisplayName().getString();
        for (String prefix : cfg.data().teamPrefixes.split(",")) {
            String p = prefix.trim();
            if (!p.isEmpty() && name.startsWith(p)) {
                return true;
            }
        }
        return false;
    }
}
