// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;

/** A passive animal. */
public abstract class Animal extends Mob {
    protected Animal(float width, float height, float maxHealth) {
        super(width, height, maxHealth);
    }
}
