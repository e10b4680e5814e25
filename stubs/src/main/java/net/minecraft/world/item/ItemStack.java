// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A count of an item with damage and data components. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int n) {
        count -= n;
    }

    public boolean isDamageableItem() {
        return item.getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && damage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.clamp(damage, 0, Math.max(0, item.getMaxDamage()));
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    /** A component of this stack, or the item's default (food), or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (components.containsKey(type)) {
            return (T) components.get(type);
        }
        // Only food falls back to the item; any other unset type gives null here, whereas the
        // game's stack also reports its item's defaults, such as max damage or rarity.
        return type == DataComponents.FOOD ? (T) item.getFood() : null;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : Component.literal(getItem().getName());
    }

    /** The name in brackets, as chat shows an item. */
    public Component getDisplayName() {
        return Component.literal("[" + getHoverName().getString() + "]");
    }

    public Rarity getRarity() {
        return item.getRarity();
    }

    public ItemUseAnimation getUseAnimation() {
        return item.getUseAnimation();
    }

    public int getUseDuration(LivingEntity user) {
        return item.getUseDuration();
    }

    /** Whether this tool mines the block correctly (drops it). */
    public boolean isCorrectToolForDrops(BlockState state) {
        String tool = item.getToolFor();
        return tool != null && tool.equals(state.getBlock().getMineableWith());
    }

    /** Whether the item is in the tag. */
    public boolean is(net.minecraft.tags.TagKey<Item> tag) {
        return net.minecraft.tags.ItemTags.contains(tag, getItem());
    }

    public ItemStack copy() {
        // An empty stack copies as a new empty stack here, whereas the game returns EMPTY itself.
        ItemStack c = new ItemStack(item, count);
        c.damage = damage;
        c.components.putAll(components);
        return c;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
