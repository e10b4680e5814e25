// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

/** Cloud rendering modes. */
public enum CloudStatus {
    OFF, FAST, FANCY
}
