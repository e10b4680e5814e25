// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.input;

/** A mouse button and the modifier bits held with it. */
public record MouseButtonInfo(int button, int modifiers) {
}
