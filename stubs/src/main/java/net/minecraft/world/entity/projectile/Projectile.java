// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

/** Something thrown or shot, with an owner. */
public abstract class Projectile extends Entity {
    protected Projectile(float width, float height) {
        super(width, height);
    }
}
