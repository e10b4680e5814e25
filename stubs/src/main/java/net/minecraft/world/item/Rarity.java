// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.item;

/** Item rarity, which colours the name. */
public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
