// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The item registry (the items the stand-in world knows). */
public final class Items {
    private static final Map<String, Item> BY_NAME = new LinkedHashMap<>();
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item WOODEN_SWORD = register("wooden_sword", sword(59));
    public static final Item IRON_SWORD = register("iron_sword", sword(250));
    public static final Item DIAMOND_SWORD = register("diamond_sword", sword(1561));
    public static final Item NETHERITE_SWORD = register("netherite_sword", sword(2031));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties().durability(250).attackSpeed(0.9).tool("axe")));
    public static final Item DIAMOND_AXE = register("diamond_axe", new AxeItem(new Item.Properties().durability(1561).attackSpeed(1.0).tool("axe")));
    public static final Item NETHERITE_AXE = register("netherite_axe", new AxeItem(new Item.Properties().durability(2031).attackSpeed(1.0).tool("axe")));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(new Item.Properties().durability(250).attackSpeed(1.2).tool("pickaxe")));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(new Item.Properties().durability(1561).attackSpeed(1.2).tool("pickaxe")));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new Item(new Item.Properties().durability(1561).attackSpeed(1.0).tool("shovel")));
    public static final Item IRON_HELMET = register("iron_helmet", armor(2, 165));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", armor(6, 240));
    public static final Item IRON_LEGGINGS = register("iron_leggings", armor(5, 225));
    public static final Item IRON_BOOTS = register("iron_boots", armor(2, 195));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", armor(3, 363));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", armor(8, 528));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", armor(6, 495));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", armor(3, 429));
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties().durability(432).rarity(Rarity.EPIC)));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item END_CRYSTAL = register("end_crystal", new Item(new Item.Properties().rarity(Rarity.RARE)));
    public static final Item FIREWORK_ROCKET = register("firework_rocket", new Item(new Item.Properties()));
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
    public static final Item BOW = register("bow", new Item(new Item.Properties().durability(384).use(ItemUseAnimation.BOW, 72000)));
    public static final Item CROSSBOW = register("crossbow", new Item(new Item.Properties().durability(465).use(ItemUseAnimation.CROSSBOW, 28))); // 25 charge ticks + 3, as the game
    public static final Item TRIDENT = register("trident", new Item(new Item.Properties().durability(250).rarity(Rarity.EPIC).use(ItemUseAnimation.TRIDENT, 72000)));
    public static final Item SHIELD = register("shield", new Item(new Item.Properties().durability(336).use(ItemUseAnimation.BLOCK, 72000)));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item POTION = register("potion", new Item(new Item.Properties().use(ItemUseAnimation.DRINK, 32)));
    public static final Item APPLE = register("apple", food(4, 2.4F));
    public static final Item BREAD = register("bread", food(5, 6.0F));
    public static final Item FLINT = register("flint", new Item(new Item.Properties()));
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRAVEL = block(Blocks.GRAVEL);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item SHULKER_BOX = block(Blocks.SHULKER_BOX);

    private Items() {
    }

    private static Item register(String name, Item item) {
        item.id = Identifier.withDefaultNamespace(name);
        BY_NAME.put(name, item);
        return item;
    }

    private static Item block(Block block) {
        // Block items get default properties, and this stub has no stack size at all, so the
        // shulker box is not limited to one per stack as it is in the game.
        return register(block.getId().getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item sword(int durability) {
        // Only durability and the 1.6 attack speed; the game's swords also carry attack damage and
        // tool rules for cobwebs, which these lack.
        return new Item(new Item.Properties().durability(durability).attackSpeed(1.6));
    }

    private static Item armor(int points, int durability) {
        // Only armour points and durability; the game's diamond armour also has 2 toughness and
        // its armour is bound to an equipment slot, and neither exists here.
        return new Item(new Item.Properties().durability(durability).armor(points));
    }

    private static Item food(int nutrition, float saturation) {
        return new Item(new Item.Properties().food(new FoodProperties(nutrition, saturation, false)));
    }

    /** The item with this id path (e.g. "diamond_sword"), or null. */
    public static Item byName(String name) {
        return BY_NAME.get(name.startsWith("minecraft:") ? name.substring(10) : name);
    }
}
