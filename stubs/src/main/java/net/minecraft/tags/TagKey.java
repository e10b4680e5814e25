// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/** The key of a tag: a named set of registry entries. */
public record TagKey<T>(Identifier location) {
}
