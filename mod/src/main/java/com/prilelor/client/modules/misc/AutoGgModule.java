/*
 * Each tick, scans the entities being rendered and sends the configured chat message the first
 * time each dead living entity is found, skipping the local player. The seen set of entity ids
 * links the ticks. An id is added when its death is reported and removed when that id is found
 * alive again, so one death sends one message.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.StringSetting;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sends the message once per death of another player (of any mob with Players Only off) found
 * among the entities being rendered.
 */
public final class AutoGgModule extends com.prilelor.client.core.Module {
    private final StringSetting message;
    private final BooleanSetting playersOnly;
    /**
     * Entity ids whose death has already been reported. It is cleared on enable, so the module
     * reports afresh after being switched back on.
     */
    private final Set<Integer> seen = new HashSet<>();

    public AutoGgModule() {
        super("AutoGG", "Sends a GG message when a player dies", Category.MISC);
        message = addSetting(new StringSetting("Message", "Chat message to send", "GG"));
        playersOnly = addSetting(new BooleanSetting("Players Only", "Only react to players", true));
    }

    @Override
    protected void onEnable(Minecraft mc) {
        seen.clear();
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null || mc.level == null || mc.getConnection() == null) return;
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity p) || p == mc.player) continue;
            if (p.isAlive()) {
                // Dropping a living id lets a later death under the same id send again.
                seen.remove(p.getId());
                continue;
            }
            // This filter comes after the alive check. With Players Only on, a dead non-player is
            // neither recorded nor messaged.
            if (playersOnly.get() && !(p instanceof Player)) continue;
            // add returns false for an id already present, so later ticks that still find the same
            // dead entity send nothing.
            if (seen.add(p.getId())) mc.getConnection().sendChat(message.get());
        }
    }
}
