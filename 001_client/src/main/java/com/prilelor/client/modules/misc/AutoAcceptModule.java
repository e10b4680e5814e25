package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.StringSetting;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.ArrayListDeque;

/**
 * Shows the newest recent-chat entry that contains the pattern. Matching ignores case.
 */
public final class AutoAcceptModule extends HudModule {
    private final StringSetting pattern;
    private String lastMatch = "";

    public AutoAcceptModule() {
        super("AutoAccept", "Shows invitations matching your pattern", Category.MISC, 12, 1600);
        pattern = addSetting(new StringSetting("Pattern", "Text fragment to watch for", "invite"));
    }

    @Override
    public void onTick(Minecraft mc) {
        // The emptiness check must come first, because the next lines read the element at size() -
        // 1.
        if (mc == null || mc.gui == null || mc.gui.hud.getChat().getRecentChat().isEmpty()) return;
        ArrayListDeque<String> lines = mc.gui.hud.getChat().getRecentChat();
        String last = lines.get(lines.size() - 1);
        String text = last;
        // An empty pattern is skipped because contains("") is true for every line. Only the newest
        // entry is checked on each tick.
        if (!pattern.get().isEmpty() && text.toLowerCase().contains(pattern.get().toLowerCase())) {
            // lastMatch keeps the last hit until a newer match replaces it. It is never cleared.
            lastMatch = text;
        }
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        drawLine(ctx, mc.font, px(), py(), "AutoAccept: " + (lastMatch.isEmpty() ? "no match" : lastMatch));
    }
}
