// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.monster;

/** A creeper. */
public class Creeper extends Monster {
    public Creeper() {
        super(0.6F, 1.7F, 20.0F);
    }
}
