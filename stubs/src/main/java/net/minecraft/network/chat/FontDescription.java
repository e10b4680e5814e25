// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

/** Which font a text style uses. */
public interface FontDescription {
    FontDescription DEFAULT = new Resource(Identifier.withDefaultNamespace("default"));

    /** A font loaded from {@code assets/<ns>/font/<path>.json}. */
    record Resource(Identifier id) implements FontDescription {
    }
}
