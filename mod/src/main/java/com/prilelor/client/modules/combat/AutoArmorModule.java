package com.prilelor.client.modules.combat;

import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

import net.minecraft.client.Minecraft;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public final class AutoArmorModule extends com.prilelor.client.core.Module {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private final BooleanSetting replaceDamaged = addSetting(new BooleanSetting("Replace Damaged", "Replace significantly damaged pieces", true));

    public AutoArmorModule() {
        super("Auto Armor", "Equips armour pieces from the inventory", Category.COMBAT);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc) || mc.player == null) {
            return;
        }
        var inventory = mc.player.getInventory();
        for (EquipmentSlot slot : SLOTS) {
            ItemStack equipped = mc.player.getItemBySlot(slot);
            boolean needs = equipped.isEmpty();
            if (!needs && replaceDamaged.get() && equipped.isDamageableItem() && equipped.getMaxDamage() > 0) {
                // A piece counts as worn out once more than 60% of its durability is used. Max 400
                // with 250 damage is 0.625, so it gets replaced.
                needs = (float) equipped.getDamageValue() / equipped.getMaxDamage() > 0.6f;
            }
            if (!needs) {
                continue;
            }
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack candidate = inventory.getItem(i);
                // Skips the stack object that is currently worn.
                if (candidate.isEmpty() || candidate == equipped) {
                    continue;
                }
                // A worn-out piece is replaced only by one with less of its durability used.
                if (isArmorFor(candidate, slot) && (equipped.isEmpty()
                        || (float) candidate.getDamageValue() / candidate.getMaxDamage()
                        < (float) equipped.getDamageValue() / equipped.getMaxDamage())) {
                    // Swaps the two stacks with three inventory-menu clicks (pick up, place on
                    // the armour slot, put down what was worn), so the worn piece, even an empty
                    // one, takes the inventory slot the new piece came from. Only the first match
                    // per slot is used. Menu slots: 5-8 armour head to feet, 36-44 hotbar, 45
                    // offhand.
                    int from = i < 9 ? i + 36 : i == 40 ? 45 : i;
                    int id = mc.player.inventoryMenu.containerId;
                    mc.gameMode.handleInventoryMouseClick(id, from, 0, ClickType.PICKUP, mc.player);
                    mc.gameMode.handleInventoryMouseClick(id, 8 - slot.getIndex(), 0, ClickType.PICKUP, mc.player);
                    mc.gameMode.handleInventoryMouseClick(id, from, 0, ClickType.PICKUP, mc.player);
                    break;
                }
            }
        }
    }

    /**
     * Matches the item against the armour tag of each slot. Slots other than the four armour
     * slots match nothing.
     */
    private static boolean isArmorFor(ItemStack stack, EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> stack.is(ItemTags.HEAD_ARMOR);
            case CHEST -> stack.is(ItemTags.CHEST_ARMOR);
            case LEGS -> stack.is(ItemTags.LEG_ARMOR);
            case FEET -> stack.is(ItemTags.FOOT_ARMOR);
            default -> false;
        };
    }
}
