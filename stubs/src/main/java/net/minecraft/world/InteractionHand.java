// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world;

/** The hand an action uses. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
