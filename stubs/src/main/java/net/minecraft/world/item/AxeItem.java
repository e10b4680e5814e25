// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.item;

/** An axe: a tool that also strips logs. */
public class AxeItem extends Item {
    public AxeItem(Properties properties) {
        super(properties);
    }
}
