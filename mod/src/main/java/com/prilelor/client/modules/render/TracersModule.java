/*
 * Draws a line from the screen centre to the eye position of each living entity within range,
 * except the local player. Players and everything else are separate groups, and each group can be
 * switched off. Colours come from this module's own settings unless a TracerColorsModule is found
 * under its name and enabled; in that case its player and mob colours replace them for the frame.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;
import com.prilelor.client.util.Render2D;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Lines from screen centre to nearby entities. */
public final class TracersModule extends com.prilelor.client.core.Module {

    private final FloatSetting range = addSetting(new FloatSetting("Range", "Maximum distance", 48f, 5f, 160f));
    private final ColorSetting mobColor = addSetting(new ColorSetting("Mob Color", "Mob tracer colour", 0xFFFF6644));
    private final ColorSetting playerColor = addSetting(new ColorSetting("Player Color", "Player tracer colour", 0xFF44CCFF));
    private final BooleanSetting players = addSetting(new BooleanSetting("Players", "Trace players", true));
    private final BooleanSetting mobs = addSetting(new BooleanSetting("Mobs", "Trace mobs", true));

    public TracersModule() {
        super("Tracers", "Lines from screen centre to entities", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float tickDelta) {
        if (mc.level == null || mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        // The origin is the centre of the context's width and height; integer division rounds down
        // on odd sizes.
        int originX = esp.width / 2;
        int originY = esp.height / 2;
        int globalPlayer = playerColor.get();
        int globalMob = mobColor.get();
        ModuleManager modules = NebulaClient.modules();
        // The lookup goes by name string and type pattern. If the manager is missing, the name
        // maps to another type, or the module is off, the local colours stay.
        if (modules != null && modules.get("Tracer Colors") instanceof TracerColorsModule colors && colors.isEnabled()) {
            globalPlayer = colors.player();
            globalMob = colors.mob();
        }
        for (var entity : mc.level.entitiesForRendering()) {
            // Dead entities are skipped as well as the viewer.
            if (!(entity instanceof LivingEntity living) || living == mc.player || !living.isAlive()) continue;
            boolean isPlayer = living instanceof Player;
            if (isPlayer && !players.get()) continue;
            // Any living entity that is not a Player counts as a mob here, including non-hostile
            // ones.
            if (!isPlayer && !mobs.get()) continue;
            if (mc.player.distanceTo(living) > range.get()) continue;
            var p = EspRenderer.project(living.getEyePosition(), esp.camera, esp.matrix, esp.width, esp.height);
            // The origin is wrapped as a ScreenPos so validLine can check the whole segment. p is
            // not null-checked here; its coordinates are read only once validLine has accepted the
            // pair.
            if (!EspRenderer.validLine(new EspRenderer.ScreenPos(originX, originY), p, esp.width, esp.height)) continue;
            Render2D.line(ctx, originX, originY, (int) p.x(), (int) p.y(), 1, isPlayer ? globalPlayer : globalMob);
        }
    }
}
