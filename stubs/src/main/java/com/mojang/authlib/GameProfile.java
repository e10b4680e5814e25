// Stand-in for Mojang authlib: plain state that behaves as the API says; not Mojang's code.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account: id and name. */
public record GameProfile(UUID id, String name) {
    /** The offline-mode profile for a name (a name-based UUID, as offline servers use). */
    public static GameProfile offline(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name);
    }
}
