// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.monster.spider;

import net.minecraft.world.entity.monster.Monster;

/** A spider. */
public class Spider extends Monster {
    public Spider() {
        super(1.4F, 0.9F, 16.0F);
    }
}
