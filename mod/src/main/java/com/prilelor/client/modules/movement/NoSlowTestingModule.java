package com.prilelor.client.modules.movement;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

public final class NoSlowTestingModule extends HudModule {
    public NoSlowTestingModule() {
        super("NoSlow Testing", "Diagnostic: shows sailing/sneaking/using-item state", Category.MOVEMENT, 12, 860);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        Vec3 v = mc.player.getDeltaMovement();
        double speed = Math.sqrt(v.x * v.x + v.z * v.z);
        // States are checked in order of priority: using an item beats crouching, which beats
        // sprinting. If none applies, the state is NORMAL.
        String state = mc.player.isUsingItem() ? "USING" : mc.player.isCrouching() ? "CROUCHING" : mc.player.isSprinting() ? "SPRINTING" : "NORMAL";
        // Speed is in blocks per tick, formatted to two decimals, so 0.2806 shows as 0.28.
        drawLine(ctx, mc.font, px(), py(), "Move state: " + state + "  speed " + String.format("%.2f", speed));
        ctx.text(mc.font, "Diagnostic only - no packets or speed modified", px(), py() + 14, 0xFF888899);
    }
}
