// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.food;

/** A player's hunger: food level 0..20 and saturation. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int level) {
        foodLevel = Math.clamp(level, 0, 20);
    }

    public void setSaturation(float saturation) {
        saturationLevel = saturation;
    }
}
