/*
 * Each tick, checks the chat line at index 0 of the chat component's message list for the
 * configured word and keeps that line when it is found. The render pass draws the kept line, or
 * "none" before the first match.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.StringSetting;
import com.prilelor.client.mixin.ChatComponentAccessor;
import com.prilelor.client.modules.hud.HudModule;

import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Keeps the most recent received chat line that contains the word. Matching ignores case.
 */
public final class ChatFilterModule extends HudModule {
    private final StringSetting word;
    private String match = "";

    public ChatFilterModule() {
        super("ChatFilter", "Flags chat lines containing a word", Category.MISC, 12, 1960);
        word = addSetting(new StringSetting("Word", "Word to watch for", "spam"));
    }

    @Override
    public void onTick(Minecraft mc) {
        // An empty word is rejected here because contains with an empty string matches every line.
        if (mc == null || mc.gui == null || word.get().isEmpty()) return;
        List<GuiMessage> recent = ((ChatComponentAccessor) mc.gui.hud.getChat()).nebula$getAllMessages();
        // This guard keeps get(0) below from failing on an empty list.
        if (recent.isEmpty()) return;
        String text = recent.get(0).content().getString();
        // Both sides are lower-cased, so "SPAM" in chat matches the default "spam". A newer line
        // that does not match leaves the previous match in place.
        if (text.toLowerCase().contains(word.get().toLowerCase())) match = text;
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        drawLine(ctx, mc.font, px(), py(), "Filtered match: " + (match.isEmpty() ? "none" : match));
    }
}
