// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.inventory;

/** The player's own inventory menu: id 0; slots 5-8 armour (head to feet), 9-35 main, 36-44 hotbar, 45 offhand. */
public class InventoryMenu {
    public final int containerId = 0;
}
