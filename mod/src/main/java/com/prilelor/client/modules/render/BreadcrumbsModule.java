/*
 * Adds the player's position to a trail list at most every 200 ms in onTick, dropping the oldest
 * points beyond the Length setting. onRender projects each point and draws a 2x2 dot. At the
 * default of 120 points, the trail covers about 24 seconds.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

/**
 * Leaves a trail of waypoints as the player moves, drawn as small projected dots.
 */
public final class BreadcrumbsModule extends com.prilelor.client.core.Module {
    private final ColorSetting color;
    private final IntSetting maxPoints;

    /**
     * Oldest point first, so trimming removes index 0.
     */
    private final List<Vec3> trail = new ArrayList<>();
    private long lastRecord;

    public BreadcrumbsModule() {
        super("Breadcrumbs", "Shows a trail of where you walked", Category.RENDER);
        color     = addSetting(new ColorSetting("Color", "Trail colour", 0xFFB388FF));
        maxPoints = addSetting(new IntSetting("Length", "Trail length", 120, 10, 500));
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        long now = System.currentTimeMillis();
        if (now - lastRecord < 200) return;
        lastRecord = now;
        // A point is recorded even when the player has not moved, so standing still fills the
        // trail with repeats of one spot.
        trail.add(mc.player.position());
        while (trail.size() > maxPoints.get()) trail.remove(0);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (Vec3 point : trail) {
            // The point is raised 0.1 so the dot sits just above the ground rather than inside it.
            EspRenderer.ScreenPos p = EspRenderer.project(point.add(0, 0.1, 0), esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int x = (int) p.x(), y = (int) p.y();
            // The fill spans x-1 to x+1 and y-1 to y+1, a 2x2 pixel dot.
            ctx.fill(x - 1, y - 1, x + 1, y + 1, color.get());
        }
    }
}
