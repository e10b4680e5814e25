// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

/** A thrown potion. */
public abstract class AbstractThrownPotion extends ThrowableItemProjectile {
}
