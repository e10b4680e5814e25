// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity;

/** A living entity with AI (server-side); on the client just a living entity. */
public abstract class Mob extends LivingEntity {
    protected Mob(float width, float height, float maxHealth) {
        super(width, height, maxHealth);
    }
}
