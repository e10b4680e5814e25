// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.projectile.Projectile;

/** An arrow-like projectile. */
public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow() {
        super(0.5F, 0.5F);
    }
}
