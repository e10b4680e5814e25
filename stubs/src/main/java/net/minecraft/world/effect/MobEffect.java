// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

/** A status effect kind. */
public class MobEffect {
    private final String name;
    private final int color;

    public MobEffect(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public Component getDisplayName() {
        return Component.literal(name);
    }

    public int getColor() {
        return color;
    }
}
