package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Current weather: clear, rain or thunder. */
public final class WeatherDisplayModule extends HudModule {
    public WeatherDisplayModule() {
        super("Weather Display", "Clear, rain or thunder", Category.WORLD, 12, 1430);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.font == null) return;
        // Thunder is checked first, since a thunderstorm is also rain.
        String weather = mc.level.isThundering() ? "Thunder" : mc.level.isRaining() ? "Rain" : "Clear";
        drawLine(ctx, mc.font, px(), py(), "Weather: " + weather);
    }
}
