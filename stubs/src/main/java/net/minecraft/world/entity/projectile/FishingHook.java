// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.chat.Component;

/** A fishing rod's bobber. */
public class FishingHook extends Projectile {
    public FishingHook() {
        super(0.25F, 0.25F);
    }

    @Override
    protected Component getTypeName() {
        return Component.literal("Fishing Bobber");
    }
}
