// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

/** Another player in the world. */
public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(GameProfile profile) {
        super(profile);
    }
}
