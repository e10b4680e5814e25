// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/** A dropped item stack. */
public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(ItemStack item) {
        super(0.25F, 0.25F);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    @Override
    protected Component getTypeName() {
        return item.getHoverName();
    }
}
