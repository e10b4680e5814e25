/*
 * Keeps a list of up to 32 block positions and draws each one every frame as a square with a
 * distance label. A position is recorded one block above the player each time the Add Waypoint
 * toggle turns on. Only onTick adds to the list and onRender only reads it; both work on the same
 * list held by the module.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** Screen-projected waypoints placed at the player's position. */
public final class WaypointsModule extends com.prilelor.client.core.Module {

    private final BooleanSetting addWaypoint = addSetting(new BooleanSetting("Add Waypoint", "Toggle on to place at your position", false));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Waypoint colour", 0xFFFFCC44));
    private final List<BlockPos> points = new ArrayList<>();
    /**
     * This is the toggle value seen on the previous tick. Comparing against it creates one
     * waypoint per off-to-on change, rather than one per tick while the toggle stays on.
     */
    private boolean lastAdd;

    public WaypointsModule() {
        super("Waypoints", "Place and view waypoints", Category.RENDER);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null) return;
        boolean now = addWaypoint.get();
        // Place a waypoint only on the rising edge of the toggle
        if (now && !lastAdd) {
            points.add(mc.player.blockPosition().above());
            // Once a 33rd entry is added, the oldest is dropped, so the list never holds more than
            // 32.
            if (points.size() > 32) points.remove(0);
        }
        lastAdd = now;
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float tickDelta) {
        // Unlike the other renders, this one does not need a loaded level, since the points are
        // plain block positions.
        if (mc.player == null || mc.font == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (BlockPos pos : points) {
            var p = EspRenderer.project(Vec3.atCenterOf(pos), esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int sx = (int) p.x();
            int sy = (int) p.y();
            ctx.fill(sx - 3, sy - 3, sx + 3, sy + 3, color.get());
            // Distance is measured from the block centre to the player's eyes and printed rounded
            // to whole metres, so 12.6 shows as WP 13m.
            ctx.text(mc.font, String.format("WP %.0fm", Vec3.atCenterOf(pos).distanceTo(mc.player.getEyePosition())),
                    sx + 6, sy - 7, color.get());
        }
    }
}
