// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

/** A hostile mob. */
public abstract class Monster extends Mob {
    protected Monster(float width, float height, float maxHealth) {
        super(width, height, maxHealth);
    }
}
