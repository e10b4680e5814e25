// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.monster.Monster;

/** A skeleton. */
public class Skeleton extends Monster {
    public Skeleton() {
        super(0.6F, 1.99F, 20.0F);
    }
}
