// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

/** A received chat message and the GUI tick it arrived on. */
public record GuiMessage(int addedTime, Component content) {
}
