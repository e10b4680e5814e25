// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.animal.pig;

import net.minecraft.world.entity.animal.Animal;

/** A pig. */
public class Pig extends Animal {
    public Pig() {
        super(0.9F, 0.9F, 10.0F);
    }
}
