// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.projectile;

/** A projectile that flies under gravity. */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(float width, float height) {
        super(width, height);
    }
}
