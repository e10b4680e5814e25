// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.monster;

/** An enderman. */
public class EnderMan extends Monster {
    public EnderMan() {
        super(0.6F, 2.9F, 40.0F);
    }
}
