package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** World time and dimension display. */
public final class WorldInformationModule extends MiscHudModule {
    private final BooleanSetting showDimension = addSetting(new BooleanSetting("Dimension", "Show dimension", true));

    public WorldInformationModule() {
        super("WorldInformation", "World details", 12, 2680);
    }

    @Override
    public void onRender(GuiGraphicsExtractor context, Minecraft mc, float tickDelta) {
        if (mc.font == null || mc.level == null) {
            return;
        }
        // Shows the raw tick count, not a time of day.
        drawLine(context, mc.font, px(), py(), "Time: " + mc.level.getGameTime());
        if (showDimension.get()) {
            // The dimension is printed in the key's string form.
            context.text(mc.font, "Dimension: " + mc.level.dimension(), px(), py() + 12, 0xFFAAAAAA);
        }
    }
}
