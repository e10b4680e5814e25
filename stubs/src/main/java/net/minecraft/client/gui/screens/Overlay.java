// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.gui.screens;

/** A full-screen overlay such as the loading screen. */
public abstract class Overlay {
}
