// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.player;

import net.minecraft.client.main.Console;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** A player's 41 slots: 0-8 hotbar, 9-35 main, 36-39 armour (feet, legs, chest, head), 40 offhand. */
public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory(Player player) {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    /** The slot that holds the armour for this slot. */
    public static int armorSlot(EquipmentSlot slot) {
        return switch (slot) {
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
            default -> throw new IllegalArgumentException(slot.name());
        };
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY;
    }

    /** Puts a stack in a slot; the change is printed as {@code [slot] N item xCount}. */
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        Console.print("slot", slot + " " + (stack.isEmpty() ? "empty" : stack.getItem() + " x" + stack.getCount()
                + (stack.getDamageValue() > 0 ? " damage " + stack.getDamageValue() : "")));
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Invalid selected slot " + slot);
        }
        if (slot != selected) {
            Console.print("select", String.valueOf(slot));
        }
        selected = slot;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }
}
