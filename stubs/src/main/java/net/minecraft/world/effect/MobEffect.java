// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

/** A status effect kind. */
public class MobEffect {
    private final String name;
    private final int color;
    private final boolean beneficial;

    public MobEffect(String name, int color, boolean beneficial) {
        this.name = name;
        this.color = color;
        this.beneficial = beneficial;
    }

    public Component getDisplayName() {
        return Component.literal(name);
    }

    public int getColor() {
        return color;
    }
}
