// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

/** A player as the client sees it, with a skin. */
public abstract class AbstractClientPlayer extends Player {
    private final PlayerSkin skin;

    protected AbstractClientPlayer(GameProfile profile) {
        super(profile);
        this.skin = new PlayerSkin(Identifier.withDefaultNamespace("skins/" + profile.name().toLowerCase()));
    }

    public PlayerSkin getSkin() {
        return skin;
    }
}
