// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

/** Chunk update priority modes. */
public enum PrioritizeChunkUpdates {
    NONE, PLAYER_AFFECTED, NEARBY
}
