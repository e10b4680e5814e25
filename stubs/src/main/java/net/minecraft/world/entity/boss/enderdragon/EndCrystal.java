// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;

/** An end crystal. */
public class EndCrystal extends Entity {
    public EndCrystal() {
        super(2.0F, 2.0F);
    }
}
