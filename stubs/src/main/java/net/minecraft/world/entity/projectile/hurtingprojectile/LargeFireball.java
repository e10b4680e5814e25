// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.projectile.hurtingprojectile;

/** A ghast's fireball. */
public class LargeFireball extends AbstractHurtingProjectile {
    public LargeFireball() {
        super(1.0F);
    }
}
