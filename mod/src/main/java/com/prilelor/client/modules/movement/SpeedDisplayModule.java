package com.prilelor.client.modules.movement;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

public final class SpeedDisplayModule extends HudModule {
    private final BooleanSetting blocksPerSecond = addSetting(new BooleanSetting("BPS", "Show blocks per second", true));

    public SpeedDisplayModule() {
        super("Speed Display", "Shows current movement speed", Category.MOVEMENT, 12, 890);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        Vec3 v = mc.player.getDeltaMovement();
        // Vertical motion is left out, so falling or jumping does not raise the reading.
        double horizontal = Math.sqrt(v.x * v.x + v.z * v.z);
        String text = "Speed: " + String.format("%.2f", horizontal) + " m/t";
        // Multiplies by 20 ticks per second: 0.28 m/t shows as 5.6 b/s.
        if (blocksPerSecond.get()) text += "  (" + String.format("%.1f", horizontal * 20.0) + " b/s)";
        drawLine(ctx, mc.font, px(), py(), text);
    }
}
