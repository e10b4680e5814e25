// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.world.entity.animal.Animal;

/** A cow. */
public class Cow extends Animal {
    public Cow() {
        super(0.9F, 1.4F, 10.0F);
    }
}
