// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;

/** An item kind with the properties the game gives it. */
public class Item {
    private final Properties properties;
    Identifier id;

    public Item(Properties properties) {
        this.properties = properties;
    }

    /** The display name from the id, e.g. "Diamond Sword". */
    public String getName() {
        StringBuilder sb = new StringBuilder();
        // Capitalises each underscore-separated word, so totem_of_undying gives "Totem Of
        // Undying", where the game's translated name keeps "of" in lower case.
        for (String w : id.getPath().split("_")) {
            sb.append(sb.isEmpty() ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    public FoodProperties getFood() {
        return properties.food;
    }

    public Rarity getRarity() {
        return properties.rarity;
    }

    public ItemUseAnimation getUseAnimation() {
        return properties.useAnimation;
    }

    public int getUseDuration() {
        return properties.useDuration;
    }

    public double getAttackSpeed() {
        return properties.attackSpeed;
    }

    public int getArmor() {
        return properties.armor;
    }

    /** The block tag this tool mines correctly ("pickaxe", "axe", "shovel"), or null. */
    public String getToolFor() {
        return properties.toolFor;
    }

    @Override
    public String toString() {
        return id == null ? "unregistered" : id.getPath();
    }

    /** Item properties, set fluently. */
    public static class Properties {
        int maxDamage;
        FoodProperties food;
        Rarity rarity = Rarity.COMMON;
        ItemUseAnimation useAnimation = ItemUseAnimation.NONE;
        int useDuration;
        double attackSpeed = 4.0;
        int armor;
        String toolFor;

        public Properties durability(int n) {
            maxDamage = n;
            return this;
        }

        public Properties food(FoodProperties f) {
            food = f;
            useAnimation = ItemUseAnimation.EAT;
            useDuration = 32;
            return this;
        }

        public Properties rarity(Rarity r) {
            rarity = r;
            return this;
        }

        public Properties use(ItemUseAnimation anim, int ticks) {
            useAnimation = anim;
            useDuration = ticks;
            return this;
        }

        public Properties attackSpeed(double speed) {
            attackSpeed = speed;
            return this;
        }

        public Properties armor(int points) {
            armor = points;
            return this;
        }

        public Properties tool(String blockTag) {
            toolFor = blockTag;
            return this;
        }
    }
}
