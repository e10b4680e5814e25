// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** The chat box: received messages, shown for 200 ticks. */
public class ChatComponent {
    private final Minecraft minecraft;
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private int ticks;

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A received message. */
    public void addMessage(Component message) {
        allMessages.add(0, new GuiMessage(ticks, message));
    }

    public void tick() {
        ticks++;
    }

    /** Draws the messages younger than 200 ticks, newest at the bottom (at most 10). */
    public void extractRenderState(GuiGraphicsExtractor graphics, int bottom) {
        int y = bottom;
        int shown = 0;
        for (GuiMessage m : allMessages) {
            if (ticks - m.addedTime() >= 200 || shown == 10) {
                break;
            }
            graphics.fill(0, y - 9, 324, y, 0x80000000);
            graphics.text(minecraft.font, m.content(), 2, y - 8, 0xFFFFFFFF);
            y -= 9;
            shown++;
        }
    }
}
