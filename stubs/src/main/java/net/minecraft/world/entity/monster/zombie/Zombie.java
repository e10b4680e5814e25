// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.monster.Monster;

/** A zombie. */
public class Zombie extends Monster {
    public Zombie() {
        super(0.6F, 1.95F, 20.0F);
    }
}
