/*
 * Draws a stick figure for each living entity within range other than the local player. Five world
 * points come from the entity's position and bounding box: head, neck, feet and two side points at
 * mid height. Each point is projected on its own. Each of the four segments joined at the neck is
 * drawn only when EspRenderer.validLine accepts both of its ends, so one rejected segment does not
 * stop the others.
 */
package com.prilelor.client.modules.render;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;
import com.prilelor.client.util.Render2D;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Draws a simple stick-figure skeleton for living entities. */
public final class SkeletonEspModule extends com.prilelor.client.core.Module {

    private final FloatSetting range = addSetting(new FloatSetting("Range", "Maximum distance", 32f, 4f, 96f));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Bone colour", 0xFF88FFCC));

    public SkeletonEspModule() {
        super("Skeleton ESP", "Draws a stick figure inside entities", Category.RENDER);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float tickDelta) {
        if (mc.level == null || mc.player == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (var entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living) || living == mc.player) continue;
            if (mc.player.distanceTo(living) > range.get()) continue;
            // The base is position(); heights are fractions of the box height, so a 1.8-block-tall
            // entity gets its head point at about 1.66 blocks and its neck at about 1.30.
            Vec3 base = living.position();
            // This is half the box width along X. The side points sit at 80 percent of it and are
            // offset only along the world X axis, whichever way the entity faces.
            double w = living.getBoundingBox().getXsize() / 2;
            double h = living.getBoundingBox().getYsize();
            Vec3 head = base.add(0, h * 0.92, 0);
            Vec3 neck = base.add(0, h * 0.72, 0);
            // The feet point is raised 0.05 blocks above the base position.
            Vec3 feet = base.add(0, 0.05, 0);
            Vec3 left = base.add(w * 0.8, h * 0.55, 0);
            Vec3 right = base.add(-w * 0.8, h * 0.55, 0);
            // Projections may come back null. They are passed to validLine without a null check,
            // and their coordinates are read only after validLine accepts the pair.
            var hp = EspRenderer.project(head, esp.camera, esp.matrix, esp.width, esp.height);
            var np = EspRenderer.project(neck, esp.camera, esp.matrix, esp.width, esp.height);
            var fp = EspRenderer.project(feet, esp.camera, esp.matrix, esp.width, esp.height);
            var lp = EspRenderer.project(left, esp.camera, esp.matrix, esp.width, esp.height);
            var rp = EspRenderer.project(right, esp.camera, esp.matrix, esp.width, esp.height);
            int c = color.get();
            if (EspRenderer.validLine(hp, np, esp.width, esp.height)) {
                Render2D.line(ctx, (int) hp.x(), (int) hp.y(), (int) np.x(), (int) np.y(), 1, c);
                // The head marker is a square from 2 pixels left and above the head point to 3
                // pixels right and below it. It is drawn only together with the head-to-neck
                // segment.
                ctx.fill((int) hp.x() - 2, (int) hp.y() - 2, (int) hp.x() + 3, (int) hp.y() + 3, c);
            }
            if (EspRenderer.validLine(np, fp, esp.width, esp.height))
                Render2D.line(ctx, (int) np.x(), (int) np.y(), (int) fp.x(), (int) fp.y(), 1, c);
            if (EspRenderer.validLine(np, lp, esp.width, esp.height))
                Render2D.line(ctx, (int) np.x(), (int) np.y(), (int) lp.x(), (int) lp.y(), 1, c);
            if (EspRenderer.validLine(np, rp, esp.width, esp.height))
                Render2D.line(ctx, (int) np.x(), (int) np.y(), (int) rp.x(), (int) rp.y(), 1, c);
        }
    }
}
