package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Floating damage numbers when nearby entities take damage. Tracks the last known health of
 * entities in range; when health drops, creates a direction-independent floating indicator.
 */
public final class DamageIndicatorsModule extends com.prilelor.client.core.Module {
    private final ColorSetting color;
    private final FloatSetting range;

    private final Map<Integer, Float> lastHealth = new HashMap<>();
    private final List<Damage> damages = new ArrayList<>();
    /** The level the stored health belongs to; a new level's entities may reuse its ids. */
    private ClientLevel level;

    public DamageIndicatorsModule() {
        super("Damage Indicators", "Floating damage numbers above entities", Category.RENDER);
        color = addSetting(new ColorSetting("Color", "Damage colour", 0xFFFF5555));
        range = addSetting(new FloatSetting("Range", "Maximum distance", 32f, 4f, 128f));
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.level == null || mc.player == null) return;
        if (mc.level != level) { level = mc.level; lastHealth.clear(); }
        // Scan nearby entities for health drops.
        for (Entity e : mc.level.entitiesForRendering()) {
            if (!(e instanceof LivingEntity living)) continue;
            if (living == mc.player) continue;
            if (mc.player.distanceTo(living) > range.get()) continue;
            float health = living.getHealth();
            Float last = lastHealth.get(living.getId());
            if (last != null && health < last) {
                damages.add(new Damage(living.getId(),
                        living.position().add(0, living.getBoundingBox().getYsize() + 0.5, 0),
                        last - health,
                        System.currentTimeMillis()));
            }
            lastHealth.put(living.getId(), health);
        }
        // Forget entities that left the level, so the map holds only those still around.
        lastHealth.keySet().removeIf(id -> mc.level.getEntity(id) == null);
        // Expire old damages
        long now = System.currentTimeMillis();
        damages.removeIf(d -> now - d.time > 1200);
        // Cap the list
        if (damages.size() > 60) damages.clear();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        long now = System.currentTimeMillis();
        for (Damage d : damages) {
            Vec3 pos = d.pos.add(0, ((now - d.time) / 1200.0) * 0.8, 0);
            EspRenderer.ScreenPos p = EspRenderer.project(pos, esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            ctx.text(mc.font, "-" + (int) Math.ceil(d.amount), (int) p.x(), (int) p.y(), color.get());
        }
    }

    private record Damage(int entityId, Vec3 pos, float amount, long time) {}
}
