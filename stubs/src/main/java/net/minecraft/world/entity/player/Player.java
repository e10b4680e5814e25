// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

/** A player: profile, inventory, abilities, food and the attack cooldown. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private int attackStrengthTicker;
    private boolean creative;
    private boolean spectator;

    protected Player(GameProfile gameProfile) {
        super(0.6F, 1.8F, 20.0F);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isCreative() {
        return creative;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    /** Sets the game mode: survival, creative or spectator. */
    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
        // Spectator sets only mayfly here, while the game's own spectator mode also turns flying
        // on.
        abilities.mayfly = creative || spectator;
        if (!abilities.mayfly) {
            abilities.flying = false;
        }
    }

    @Override
    protected Component getTypeName() {
        return Component.literal(gameProfile.name());
    }

    @Override
    public float getEyeHeight() {
        return isCrouching() ? 1.27F : 1.62F;
    }

    /** Ticks for a full-strength attack with the held item: 20 / attack speed. */
    public float getCurrentItemAttackStrengthDelay() {
        // Uses the held item's speed alone, unlike the game, which reads the player's attack speed
        // attribute, so haste changes nothing here; a sword's 1.6 gives 12.5 ticks.
        return (float) (20.0 / getMainHandItem().getItem().getAttackSpeed());
    }

    /** How far the attack cooldown has recharged, 0..1. */
    public float getAttackStrengthScale(float partialTick) {
        return Math.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelectedItem();
            case OFFHAND -> inventory.getItem(Inventory.SLOT_OFFHAND);
            default -> inventory.getItem(Inventory.armorSlot(slot));
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.getSelectedSlot(), stack);
            case OFFHAND -> inventory.setItem(Inventory.SLOT_OFFHAND, stack);
            default -> inventory.setItem(Inventory.armorSlot(slot), stack);
        }
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
    }
}
