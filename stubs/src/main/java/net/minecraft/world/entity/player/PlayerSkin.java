// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

/** A player's skin textures. */
public record PlayerSkin(Identifier texture) {
}
