// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.projectile.Projectile;

/** A projectile that accelerates, such as a fireball. */
public abstract class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(float size) {
        super(size, size);
    }
}
