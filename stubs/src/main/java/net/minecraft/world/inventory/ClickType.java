// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.inventory;

/** The kind of a click in a container menu. */
public enum ClickType {
    PICKUP, SWAP, THROW
}
