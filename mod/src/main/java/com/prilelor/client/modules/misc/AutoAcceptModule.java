/*
 * Each tick, reads the chat line at index 0 and remembers it when it contains the pattern. The
 * render pass draws the remembered line as a HUD row. lastMatch is the only state the two methods
 * share. It keeps the last hit until a newer matching line replaces it.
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
 * Shows the newest received chat line that contains the pattern. Matching ignores case.
 */
public final class AutoAcceptModule extends HudModule {
    private final StringSetting pattern;
    /**
     * Empty means nothing has matched yet, and the render pass then shows "no match".
     */
    private String lastMatch = "";

    public AutoAcceptModule() {
        super("AutoAccept", "Shows invitations matching your pattern", Category.MISC, 12, 1600);
        pattern = addSetting(new StringSetting("Pattern", "Text fragment to watch for", "invite"));
    }

    @Override
    public void onTick(Minecraft mc) {
        // The emptiness check must come first, because the next lines read the newest element at 0.
        if (mc == null || mc.gui == null || ((ChatComponentAccessor) mc.gui.hud.getChat()).nebula$getAllMessages().isEmpty()) return;
        List<GuiMessage> lines = ((ChatComponentAccessor) mc.gui.hud.getChat()).nebula$getAllMessages();
        String text = lines.get(0).content().getString();
        // An empty pattern would match every line through contains, so it is skipped and lastMatch
        // is left unchanged. With the default "invite", a line containing "INVITE" matches because
        // both sides are lower-cased.
        if (!pattern.get().isEmpty() && text.toLowerCase().contains(pattern.get().toLowerCase())) {
            lastMatch = text;
        }
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) return;
        // The line is read again on every tick, so this may show a line that has scrolled away
        // since it matched.
        drawLine(ctx, mc.font, px(), py(), "AutoAccept: " + (lastMatch.isEmpty() ? "no match" : lastMatch));
    }
}
