// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Shown when the player dies. */
public class DeathScreen extends Screen {
    private final Component causeOfDeath;

    public DeathScreen(Component causeOfDeath, boolean hardcore) {
        super(Component.literal(hardcore ? "Game Over!" : "You Died!"));
        this.causeOfDeath = causeOfDeath;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public void extractRenderState(net.minecraft.client.gui.GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, title, width / 2 - font.width(title) / 2, 30, 0xFFFFFFFF);
        if (causeOfDeath != null) {
            graphics.text(font, causeOfDeath, width / 2 - font.width(causeOfDeath) / 2, 85, 0xFFFFFFFF);
        }
    }
}
