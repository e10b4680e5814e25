// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.player;

/** What a player may do: fly. */
public class Abilities {
    public boolean flying;
    public boolean mayfly;
    private float flyingSpeed = 0.05F;

    public float getFlyingSpeed() {
        return flyingSpeed;
    }

    public void setFlyingSpeed(float speed) {
        flyingSpeed = speed;
    }
}
