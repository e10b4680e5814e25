package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

public final class JumpCirclesModule extends com.prilelor.client.core.Module {
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Ring colour", 0xFF66DDFF));
    private final FloatSetting radius = addSetting(new FloatSetting("Radius", "Ring radius", 4.0f, 1.0f, 20.0f));

    public JumpCirclesModule() {
        super("Jump Circles", "Shows jump-distance rings around the player", Category.MOVEMENT);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.level == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        // When no projection context is returned, nothing is drawn this frame.
        if (esp == null) return;
        Vec3 base = mc.player.position();
        float r = radius.get();
        for (int i = 0; i < 48; i++) {
            // Spaces the points evenly: point i sits at i/48 of a full turn, so i = 12 is a
            // quarter turn, with cos 0 and sin 1, giving a point r blocks along +Z.
            double a = (i / 48.0) * Math.PI * 2.0;
            // Raised 0.05 above the feet position.
            Vec3 point = base.add(Math.cos(a) * r, 0.05, Math.sin(a) * r);
            EspRenderer.ScreenPos p = EspRenderer.project(point, esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int x = (int) p.x();
            int y = (int) p.y();
            // Fills a 2 by 2 pixel square from x-1 to x+1 and from y-1 to y+1.
            ctx.fill(x - 1, y - 1, x + 1, y + 1, color.get());
        }
    }
}
