/*
 * Each tick, reads the chat line at index 0. When its text differs from the last recorded text, it
 * stores the line with the current local time. The render pass prints both as "[time] text".
 * Before any line arrives both fields are empty, so the HUD shows "[] ".
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.mixin.ChatComponentAccessor;
import com.prilelor.client.modules.hud.HudModule;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Shows the newest received chat line together with the local time it was first seen.
 */
public final class ChatTimestampsModule extends HudModule {
    private final BooleanSetting use24Hour;
    private String lastLine = "";
    private String lastTime = "";

    public ChatTimestampsModule() {
        super("ChatTimestamps", "Last chat message with timestamp", Category.MISC, 12, 1920);
        use24Hour = addSetting(new BooleanSetting("24 Hour", "Use 24-hour clock", true));
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.gui == null) return;
        List<GuiMessage> recent = ((ChatComponentAccessor) mc.gui.hud.getChat()).nebula$getAllMessages();
        if (recent.isEmpty()) return;
        String text = recent.get(0).content().getString();
        // Comparing text means the same line read on every tick is stamped only once. A new line
        // with identical text also keeps the first stamp.
        if (text.equals(lastLine)) return;
        lastLine = text;
        // The format is chosen when the stamp is taken, so toggling 24 Hour changes only later
        // lines. For example, 14:05:09 becomes 2:05:09 followed by the locale's PM marker.
        lastTime = LocalTime.now().format(DateTimeFormatter.ofPattern(use24Hour.get() ? "HH:mm:ss" : "h:mm:ss a"));
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        drawLine(ctx, mc.font, px(), py(), "[" + lastTime + "] " + lastLine);
    }
}
