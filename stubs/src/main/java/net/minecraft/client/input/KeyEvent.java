// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.input;

/** A key press or release: GLFW-style key, scancode and modifier bits. */
public record KeyEvent(int key, int scancode, int modifiers) {
}
