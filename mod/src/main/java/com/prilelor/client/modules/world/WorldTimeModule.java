package com.prilelor.client.modules.world;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** The world's time of day as a clock, with the day count. */
public final class WorldTimeModule extends HudModule {
    private final BooleanSetting twelveHour = addSetting(new BooleanSetting("12 Hour", "Use 12-hour time", false));
    private final BooleanSetting showDay = addSetting(new BooleanSetting("Day", "Show the day count", true));

    public WorldTimeModule() {
        super("World Time", "World time of day and day count", Category.WORLD, 12, 1370);
    }

    /**
     * A day is 24000 ticks and tick 0 is 06:00, so 18000 is midnight and 6000 is noon. Minutes
     * are the remainder scaled to 60: 500 ticks past the hour is :30.
     */
    static String clock(long time, boolean twelve) {
        long ticks = Math.floorMod(time, 24000L);
        int hours = (int) ((ticks / 1000L + 6) % 24);
        int minutes = (int) (ticks % 1000L * 60 / 1000L);
        if (!twelve) return String.format(Locale.ROOT, "%02d:%02d", hours, minutes);
        int h12 = hours % 12 == 0 ? 12 : hours % 12;
        return String.format(Locale.ROOT, "%d:%02d %s", h12, minutes, hours < 12 ? "AM" : "PM");
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.level == null || mc.font == null) return;
        long time = mc.level.getOverworldClockTime();
        String text = "World time: " + clock(time, twelveHour.get());
        // The first day is "Day 1", as in 002's World Time.
        if (showDay.get()) text += "  Day " + (Math.floorDiv(time, 24000L) + 1);
        drawLine(ctx, mc.font, px(), py(), text);
    }
}
