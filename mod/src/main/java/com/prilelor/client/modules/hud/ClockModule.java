/*
 * Renders the current local time as one HUD line. The twelveHour setting picks the 24-hour or
 * 12-hour pattern, and it is re-read on every frame so a toggle applies at once.
 */
package com.prilelor.client.modules.hud;

import com.prilelor.client.core.BooleanSetting;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Local wall-clock time display. */
public final class ClockModule extends HudModule {
    private static final DateTimeFormatter H24 = DateTimeFormatter.ofPattern("HH:mm:ss");
    /**
     * The hour has no leading zero, and the pattern letter a appends the locale's AM/PM marker.
     */
    private static final DateTimeFormatter H12 = DateTimeFormatter.ofPattern("h:mm:ss a");

    private final BooleanSetting twelveHour = addSetting(new BooleanSetting(
            "12 Hour", "Use 12-hour time", false));

    public ClockModule() {
        super("Clock", "Local time display", 12, 270);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) {
            return;
        }
        // The time is read fresh each frame, so the seconds advance without any stored state.
        LocalTime now = LocalTime.now();
        String formatted = now.format(twelveHour.get() ? H12 : H24);
        drawLine(ctx, mc.font, px(), py(), "Time: " + formatted);
    }
}
