// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.Mob;

/** A villager. */
public class Villager extends Mob {
    public Villager() {
        super(0.6F, 1.95F, 20.0F);
    }
}
