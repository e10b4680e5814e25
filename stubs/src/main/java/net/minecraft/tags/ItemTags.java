// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Item tags with the items the game's data puts in them (of the items the stand-in knows). */
public final class ItemTags {
    private static final Map<TagKey<Item>, Set<Item>> CONTENTS = new HashMap<>();
    public static final TagKey<Item> SWORDS = bind("swords", Items.WOODEN_SWORD, Items.IRON_SWORD, Items.DIAMOND_SWORD, Items.NETHERITE_SWORD);
    public static final TagKey<Item> AXES = bind("axes", Items.IRON_AXE, Items.DIAMOND_AXE, Items.NETHERITE_AXE);
    public static final TagKey<Item> HEAD_ARMOR = bind("head_armor", Items.IRON_HELMET, Items.DIAMOND_HELMET);
    public static final TagKey<Item> CHEST_ARMOR = bind("chest_armor", Items.IRON_CHESTPLATE, Items.DIAMOND_CHESTPLATE);
    public static final TagKey<Item> LEG_ARMOR = bind("leg_armor", Items.IRON_LEGGINGS, Items.DIAMOND_LEGGINGS);
    public static final TagKey<Item> FOOT_ARMOR = bind("foot_armor", Items.IRON_BOOTS, Items.DIAMOND_BOOTS);

    private ItemTags() {
    }

    private static TagKey<Item> bind(String name, Item... items) {
        TagKey<Item> key = new TagKey<>(Identifier.withDefaultNamespace(name));
        CONTENTS.put(key, Set.of(items));
        return key;
    }

    /** Whether the item is in the tag. */
    public static boolean contains(TagKey<Item> tag, Item item) {
        return CONTENTS.getOrDefault(tag, Set.of()).contains(item);
    }
}
