/*
 * Draws a HUD line with the block light and sky light at the player's feet, in red when Warning is
 * on and the block light is 0.
 */
package com.prilelor.client.modules.world;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

/** Block and sky light at the player's feet. */
public final class LightLevelModule extends HudModule {
    private final BooleanSetting warn = addSetting(new BooleanSetting("Warning", "Red text where mobs can spawn", true));

    public LightLevelModule() {
        super("Light Level", "Block and sky light at your feet", Category.WORLD, 12, 1450);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.level == null || mc.font == null) return;
        BlockPos feet = mc.player.blockPosition();
        int block = mc.level.getBrightness(LightLayer.BLOCK, feet);
        int sky = mc.level.getBrightness(LightLayer.SKY, feet);
        // Hostile mobs spawn only where block light is 0.
        int textColor = warn.get() && block == 0 ? 0xFFFF5555 : color.get();
        // The two numbers are separated by two spaces; with block 0 and sky 15 the line reads
        // "Light: block 0  sky 15".
        ctx.text(mc.font, "Light: block " + block + "  sky " + sky, px(), py(), textColor);
    }
}
