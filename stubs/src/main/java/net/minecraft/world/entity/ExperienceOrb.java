// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity;

/** An experience orb. */
public class ExperienceOrb extends Entity {
    public ExperienceOrb() {
        super(0.5F, 0.5F);
    }
}
